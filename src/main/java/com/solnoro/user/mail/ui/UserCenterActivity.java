/*
 * Shows a member's profile page. onCreate binds the views first and then starts MyAsyn. MyAsyn
 * posts the stored hash, the mobile and the member field, and parses the reply into a Result of
 * UserCenterEntity. onResult then fills the name, sex icon, address, QR image, three count labels
 * and three grids from that result. A progress dialog is shown in onPreExecute and dismissed in
 * onPreResult, so it covers the whole request.
 */
package com.solnoro.user.mail.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.UserCenterGridViewAdapter;
import com.solnoro.user.adapter.UserCenterPhotoGridViewAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.UserCenterEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.util.HashMap;
import java.util.Map;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener{

	private TextView btn_01,btn_02,btn_03;
	private GridView gridView01,gridView02,gridView03;
	private UserCenterGridViewAdapter circleadaptet,groupadaptet;
	private UserCenterPhotoGridViewAdapter photoadaptet;
	private TextView btn_chat,btn_invite,btn_report;
	private RoundImageView img_user;
	private ImageView img_sex,img_code;
	private TextView txt_name,txt_xz,txt_addr;

	/**
	 * Sent as the member form field of the profile request; it starts as an empty string, so the
	 * map never carries a null value for it.
	 */
	private String member = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_layout);
		SetTitle("个人中心");
		// The views must be bound before the task starts, because onResult writes into these
		// fields.
		initView();
		initData();
		new MyAsyn().execute();
	}

	private void initView() {
		btn_01 = (TextView) findViewById(R.id.btn_01);
		btn_02 = (TextView) findViewById(R.id.btn_02);
		btn_03 = (TextView) findViewById(R.id.btn_03);
		gridView01 = (GridView) findViewById(R.id.gridView01);
		gridView02 = (GridView) findViewById(R.id.gridView02);
		gridView03 = (GridView) findViewById(R.id.gridView03);
		btn_chat = (TextView) findViewById(R.id.btn_chat);
		btn_invite = (TextView) findViewById(R.id.btn_invite);
		btn_report = (TextView) findViewById(R.id.btn_report);
		btn_chat.setOnClickListener(this);
		btn_invite.setOnClickListener(this);
		btn_report.setOnClickListener(this);

		img_user = (RoundImageView) findViewById(R.id.img_user);
		img_sex  = (ImageView) findViewById(R.id.img_sex);
		img_code  = (ImageView) findViewById(R.id.img_code);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_xz   = (TextView) findViewById(R.id.txt_xz);
		txt_addr = (TextView) findViewById(R.id.txt_addr);

	}

	private void initData() {
	}

	/**
	 * The request is built in doInBackground; onPreExecute, onPreResult and onResult bracket it,
	 * and the what code they receive is not used here.
	 */
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... arg0)
				throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(mActivity).toString());
			map.put("mobile", PreferenceHelper.getmobile(mActivity).toString());
			map.put("member", member);
			// The entity class is looked up by simple name inside the entity package, so renaming
			// or moving UserCenterEntity makes this call return null.
			return BaseApplication.mApplication.task.CommentParseBean("https://www.server.example/server-mobile/member/getMemberInfo.cawis?",map,UserCenterEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);

			com.solnoro.user.net.Result<UserCenterEntity> re = (com.solnoro.user.net.Result<UserCenterEntity>) result;
			// A type of 1 is the only case treated as success; any other type shows the server
			// message instead.
			if(re.getType() == 1){

				// The name falls back in order: nickname, then mobile, then an empty label. For
				// example, an empty nickname with a mobile set shows the mobile.
				if(!StringUtils.isNullOrEmpty(re.getT().getMember().getNickName())){
					txt_name.setText(re.getT().getMember().getNickName().toString());
				}else if(!StringUtils.isNullOrEmpty(re.getT().getMember().getMobile())){
					txt_name.setText(re.getT().getMember().getMobile().toString());
				}else{
					txt_name.setText("");
				}

				if(!StringUtils.isNullOrEmpty(re.getT().getMember().getSex())){

					// An empty sex value shows the boy icon. A non-empty value that matches
					// neither string leaves the image as the layout had it.
					if(StringUtils.isEquals(re.getT().getMember().getSex(), "女")){
						img_sex.setImageResource(R.drawable.ico_girl);
					}else if(StringUtils.isEquals(re.getT().getMember().getSex(), "男")){
						img_sex.setImageResource(R.drawable.ico_boy);
					}

				}else{
					img_sex.setImageResource(R.drawable.ico_boy);
				}

				if(!StringUtils.isNullOrEmpty(re.getT().getMember().getCityName())){
					// Only the city is checked, and province and city are joined with no separator
					// between them.
					txt_addr.setText("地址："+re.getT().getMember().getProvinceName()+re.getT().getMember().getCityName());
				}else{
					txt_addr.setText("地址：未选择");
				}

				if(!StringUtils.isNullOrEmpty(re.getT().getMember().getQRCode())){
					// The QR code value is used as an image URI for the loader. When it is empty,
					// the launcher icon is set as the background, not as the image.
					BaseApplication.mApplication.imageLoader.displayImage(re.getT().getMember().getQRCode(),img_code);
				}else{
					img_code.setBackgroundResource(R.drawable.ic_launcher);
				}


				// Each of the three counts shows 0 when the server value is empty.
				if(!StringUtils.isNullOrEmpty(re.getT().getText1())){
					btn_01.setText("参团数（"+re.getT().getText1().toString()+"）");
				}else{
					btn_01.setText("参团数（0）");
				}

				if(!StringUtils.isNullOrEmpty(re.getT().getText2())){
					btn_02.setText("开团数（"+re.getT().getText2().toString()+"）");
				}else{
					btn_02.setText("开团数（0）");
				}

				if(!StringUtils.isNullOrEmpty(re.getT().getText3())){
					btn_03.setText("违约数（"+re.getT().getText3().toString()+"）");
				}else{
					btn_03.setText("违约数（0）");
				}

				// New adapters are built on every result. Circle goes to gridView02, group to
				// gridView03, and photo to gridView01.
				circleadaptet = new UserCenterGridViewAdapter(UserCenterActivity.this, re.getT().getCircle());
				gridView02.setAdapter(circleadaptet);

				groupadaptet = new UserCenterGridViewAdapter(UserCenterActivity.this, re.getT().getGroup());
				gridView03.setAdapter(groupadaptet);

				photoadaptet = new UserCenterPhotoGridViewAdapter(UserCenterActivity.this, re.getT().getPhoto());
				gridView01.setAdapter(photoadaptet);

			}else{
				showText(re.getMsg());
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
			// The dismissal ignores isSuccess, so the dialog closes whatever the outcome of the
			// request.
			dismissProgressDialog(mActivity);
		}

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		default:
				break;

		}
	}
}
