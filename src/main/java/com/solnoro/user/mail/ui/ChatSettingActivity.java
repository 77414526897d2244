/*
 * Chat settings screen for either a friend or a discussion group, chosen by the "flag" intent
 * extra, with ids taken from the "friendId" and "groupid" extras. Tapping the delete button opens
 * a full-screen confirmation popup, and its buttons report back to the same onClick as the main
 * views. Confirming runs MyAsyn with DeletFriendByMobile. doInBackground and onResult switch on
 * that value as what, post the delete request, show the server message and close the popup. The
 * popup field is shared by onClick, the popup's touch listener and onResult.
 */
package com.solnoro.user.mail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.widget.RoundImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: ChatSettingActivity
 *
 */
public class ChatSettingActivity extends BaseActivity implements OnClickListener {
	private RoundImageView user_img;
	private CheckBox cb01,cb02;
	private RelativeLayout layout03;
	private TextView btn_delete;
	private String friendId="";
	private String groupid="";//群组资料
	private String flag;//判断是群组资料还是好友资料
	/**
	 * Holds the popup currently shown. It is recreated on each delete tap and set to null when a
	 * touch on its root dismisses it.
	 */
	PopupWindow mPopupWindow01;
	private ImageView iv_pop_delete;
	private Button btn_pop_sure;
	private Button btn_pop_cancel;
	private TextView tv_showdialog_comment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		friendId = getIntent().getStringExtra("friendId");
		groupid = getIntent().getStringExtra("groupid");
		setContentView(R.layout.chat_setting_layout);
		SetTitle("聊天设置");
		// flag is read before initData runs, because initData dereferences it to pick the delete
		// button label.
		flag = getIntent().getStringExtra("flag");
		
		initView();
		initData();
	}
	private void initView(){
		user_img = (RoundImageView) findViewById(R.id.user_img);
		cb01 = (CheckBox) findViewById(R.id.cb01);
		cb02 = (CheckBox) findViewById(R.id.cb02);
		layout03 = (RelativeLayout) findViewById(R.id.layout03);
		btn_delete = (TextView) findViewById(R.id.btn_delete);
		
		user_img.setOnClickListener(this);
		layout03.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}
	
	private void initData(){
		// Only the exact value "好友" gives the friend label; any other value gets the discussion
		// group label.
		if(flag.equals("好友")){
			btn_delete.setText("删除好友");
		}else{
			btn_delete.setText("删除该讨论组");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout03:
			// The group id is forwarded under the key "groupId", although it was read from the
			// extra "groupid".
			startActivity(new Intent(this,ReportActivity.class).putExtra("friendId", friendId).putExtra("groupId", groupid));
			break;
		case R.id.btn_delete://点击删除好友
			initPopWindow01(v);
			break;
		case R.id.user_img:
			startActivity(new Intent(this,UserCenterActivity.class));
			break;
		
		case R.id.iv_pop_delete://PopWindow：删除
			mPopupWindow01.dismiss();
			break;
			
		// Starts the delete by mobile. The popup stays open until onResult closes it.
		case R.id.btn_pop_sure:
			new MyAsyn().execute(ChatSettingActivity.DeletFriendByMobile);
			break;
		case R.id.btn_pop_cancel:
			mPopupWindow01.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * Inflates a fresh confirmation layout on each call, sized to fill the parent and focusable,
	 * and centres it over the anchor view. The button lookups run on the inflated popView after it
	 * is shown.
	 */
	private void initPopWindow01(View v){
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_confirm_deletion, null);
		mPopupWindow01 =  new PopupWindow(popView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,true);
		mPopupWindow01.showAtLocation(v, Gravity.CENTER, 0, 0);
		iv_pop_delete = (ImageView) popView.findViewById(R.id.iv_pop_delete);
		btn_pop_sure = (Button) popView.findViewById(R.id.btn_pop_sure);
		btn_pop_cancel = (Button) popView.findViewById(R.id.btn_pop_cancel);
		tv_showdialog_comment = (TextView) popView.findViewById(R.id.tv_showdialog_comment);
		
		iv_pop_delete.setOnClickListener(this);
		btn_pop_sure.setOnClickListener(this);
		btn_pop_cancel.setOnClickListener(this);
		
		// Any touch on the popup root dismisses the popup and clears the field. Returning false
		// lets the touch be handled further.
		popView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mPopupWindow01 != null && mPopupWindow01.isShowing()){
					mPopupWindow01.dismiss();
					mPopupWindow01 = null;
				}
				return false;
			}
		});
	}
	/**
	 * 删除好友請求參數
	 */
	public static final int DeletFriendByMobile =0;
	/**
	 * Selects the delete by friend id together with the member id. doInBackground builds that
	 * request, but onResult has no case for this value, so nothing is shown for its result.
	 */
	public static final int DeletFriendById =1;

	class MyAsyn extends
			AsyncTask<String, Object> {
	
		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			// Stays null for a what value that has no case.
			Object result = null;
			switch (what) {
			case ChatSettingActivity.DeletFriendByMobile:
				/**
				 * 删除好友
				 */
				Map<String, String> map = new HashMap<String, String>();
				map.put("hash", PreferenceHelper.getHash(mActivity));
				map.put("mobile", PreferenceHelper.getmobile(mActivity));
				// friendId is sent here as the friend's mobile number, while the other case sends
				// it as the friend id.
				map.put("friendMobile", friendId);
				result = BaseApplication.mApplication.task.CommonPostBean("https://www.service-host.example/mobile-api/contacts/delFriendByMobile.cawis?",
						map, FriendBean.class.getSimpleName());
				break;

			case ChatSettingActivity.DeletFriendById:
				/**
				 * 删除好友
				 */
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("hash", PreferenceHelper.getHash(mActivity));
				map2.put("memberId", PreferenceHelper.getUserID(mActivity));
				map2.put("friendId", friendId);
				map2.put("mobile", PreferenceHelper.getmobile(mActivity));

				result = BaseApplication.mApplication.task.CommonPostBean("https://www.service-host.example/mobile-api/contacts/delFriend.cawis?",
						map2, FriendBean.class.getSimpleName());
				break;
			default:
				break;
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			// Both branches show the server message whatever the type. The popup is closed
			// afterwards in either case.
			case ChatSettingActivity.DeletFriendByMobile:
				Result<FriendBean> re = (Result<FriendBean>) result;
				if (re.getType() == 1) {
					showText(re.getMsg());
				}else{
					showText(re.getMsg());
				}
				mPopupWindow01.dismiss();
				break;
			default:
				break;
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(mActivity);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(mActivity);
		}

	}
}
