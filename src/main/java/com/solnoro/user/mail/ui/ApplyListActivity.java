/*
 * Shows a checkable list of FriendBean entries loaded from the group member request. onCreate
 * finds the views and starts MyAsyn. A successful result installs an ApplyAdapter and registers
 * this activity as its choice listener. Row taps come back through DoChecked, and the select-all
 * box comes back through onClick. Both change the beans' checked flags and then redraw the list.
 * Until a load succeeds there is no adapter, so the methods that change the list depend on one
 * having been set first.
 */
package com.solnoro.user.mail.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.ApplyAdapter;
import com.solnoro.user.adapter.ApplyAdapter.OnChoosedListener;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
* @ClassName: ApplyListActivity 
*/
public class ApplyListActivity extends BaseActivity implements OnClickListener,OnChoosedListener{
	private ListView listView;
	private CheckBox cb_all;
	private ImageView btn_delete;
	private ApplyAdapter mApplyAdapter;
	/**
	 * Both values are sent unchanged as the groupId and activeFlag request parameters.
	 */
	private String groupId="";
	private String activeFlag="3";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_list_layout);
		SetTitle("申请列表");
		SetRightTitleAndListener("同意",new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showText("同意");
			}
		});
		initView();
		new MyAsyn().execute();
	}
	private void initView(){
		listView = (ListView) findViewById(R.id.listView);
		cb_all = (CheckBox) findViewById(R.id.cb_all);
		btn_delete = (ImageView) findViewById(R.id.btn_delete);
		
		cb_all.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}
	private void initData(){
		mApplyAdapter = new ApplyAdapter(mActivity, GetList());
		listView.setAdapter(mApplyAdapter);
		mApplyAdapter.SetOnChoosedListener(this);
	}
	/**
	 * Builds 15 sample beans. Indexes 0 to 6 get sex "2" and indexes 7 to 14 get sex "1".
	 * Nicknames are numbered from 1, so index 7 gets "用户名称8".
	 */
	private List<FriendBean> GetList(){
		List<FriendBean> list = new ArrayList<FriendBean>();
		for (int i = 0; i < 15; i++) {
			FriendBean bean = new FriendBean();
			if(i>6){
				bean.setSex("1");
			}else{
				bean.setSex("2");
			}
			bean.setNickName("用户名称"+(i+1));
			list.add(bean);
		}
		return list;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_all:
			SetAllDataChecked();
			break;
		case R.id.btn_delete:
			showText("删除");
			break;

		default:
			break;
		}
	}
	
	@Override
	public void DoChecked(int position) {
		SetUiNotify(position);
	}
	/**
	 * Copies the select-all box's current state onto every item, so checking it with 15 rows marks
	 * all 15. It returns early while no load has succeeded and the adapter is still null.
	 */
	private void SetAllDataChecked(){
		if (mApplyAdapter == null) return;
		for (int i = 0; i < mApplyAdapter.getCount(); i++) {
			if(cb_all.isChecked()){
				mApplyAdapter.getItem(i).setChecked(true);
			}else{
				mApplyAdapter.getItem(i).setChecked(false);
			}
		}
		// Redraws the rows so the new flags become visible.
		mApplyAdapter.notifyDataSetChanged();
	}
	/**
	 * Flips only the item at position. The loop visits every index but acts only on the match, so
	 * a position outside 0..count-1 changes nothing.
	 */
	private void SetUiNotify(int position){
		for (int i = 0; i < mApplyAdapter.getCount(); i++) {
			if(i==position){
				if(mApplyAdapter.getItem(position).isChecked()){
					mApplyAdapter.getItem(position).setChecked(false);
				}else{
					mApplyAdapter.getItem(position).setChecked(true);
				}
			}
		}
		mApplyAdapter.notifyDataSetChanged();
	}
	class MyAsyn extends
	AsyncTask<String, Object> {

@Override
protected Object doInBackground(int what, String... params)
		throws AppException {
	Map<String, String> map = new HashMap<String, String>();
	map.put("hash", PreferenceHelper.getHash(mActivity));
	map.put("mobile", PreferenceHelper.getmobile(mActivity));
	map.put("groupId", groupId);
	map.put("activeFlag", activeFlag);

	return BaseApplication.mApplication.task.CommonPost("https://www.service-host.example/mobile-api/group/groupMember.cawis?",
			map, FriendBean.class.getSimpleName());

}

@SuppressWarnings("unchecked")
@Override
protected void onResult(int what, Object result) {

	super.onResult(what, result);
	// Type 1 means the load succeeded. The adapter is then rebuilt from re.list, replacing any
	// earlier one, and this activity is registered again as its listener. For any other type only
	// the server message is shown.
	Result<FriendBean> re = (Result<FriendBean>) result;
	if (re.getType() == 1) {
		mApplyAdapter = new ApplyAdapter(mActivity, re.list);
		listView.setAdapter(mApplyAdapter);
		mApplyAdapter.SetOnChoosedListener(ApplyListActivity.this);
	}else{
		showText(re.getMsg());
	}
}

@Override
protected void onPreExecute(int what) {
	super.onPreExecute(what);
	// This dialog is closed in onPreResult whether or not the request succeeded.
	showProgressDialog(mActivity);
}

@Override
protected void onPreResult(boolean isSuccess, int what) {
	super.onPreResult(isSuccess, what);
	dismissProgressDialog(mActivity);
}

}
}
