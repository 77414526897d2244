/*
 * Collects the final registration details (password twice, nickname, age, sex and a city picked in
 * ChooseProvinceActivity) for the phone number handed over by RegisterStepTwo, and posts them to
 * the server. The picker's reply comes back through onActivityResult into the city and province
 * fields, which onClick's checks and MyAysn then read. A result of type 1 returns RESULT_OK with a
 * message extra and finishes, which lets RegisterStepTwo close too; any other result shows the
 * server's message and keeps the form open.
 */
package com.solnoro.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.UserEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterStepThree extends BaseActivity implements View.OnClickListener{
	private EditText edit_psw01;
	private EditText edit_psw02;
	private TextView btn_complete;// 完成
	private EditText edit_age;
	private EditText edit_username;
	private RadioButton rb01;
	private RadioButton rb02;
	private TextView txt_city;
	private String telephone;
	/**
	 * Filled only by onActivityResult from the picker's extras; they stay empty strings until a
	 * city is chosen and are sent as they are by MyAysn.
	 */
	private String cityname = "";
	private String cityid = "";

	/**
	 * Set at submit time from the radio buttons; if neither is checked it keeps its previous
	 * value, which is null on the first submit.
	 */
	private String sex;

	// activityRequest
	private static final int GetCityName = 0;

	// task
	private static final int RegisterStep = 1;
	private String provincename = "";
	private String provinceid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The number comes from the telephone extra that RegisterStepTwo puts on the Intent after
		// a successful code check.
		telephone = this.getIntent().getStringExtra("telephone").toString();
		if (StringUtils.isNullOrEmpty(telephone)) {
			Log.i("My tag", "teltphone:" + telephone);
		}
		setContentView(R.layout.register_step_three_layout);
		this.SetTitle("账户详情");
		// The title bar action only shows a message; the form is submitted through btn_complete.
		this.SetRightTitleAndListener("完成", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showText("完成");
			}
		});
		this.initView();
	}
	
	private void initView(){
		edit_psw01 = (EditText) this.findViewById(R.id.edit_psw01);
		edit_psw02 = (EditText) this.findViewById(R.id.edit_psw02);
		edit_username = (EditText) this.findViewById(R.id.edit_username);
		edit_age = (EditText) this.findViewById(R.id.edit_age);
		rb01 = (RadioButton) this.findViewById(R.id.rb_rb01);
		rb02 = (RadioButton) this.findViewById(R.id.rb_rb02);
		txt_city = (TextView) this.findViewById(R.id.txt_city);
		btn_complete = (TextView) this.findViewById(R.id.btn_complete);
		txt_city.setOnClickListener(this);
		btn_complete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_city:
			// Request code GetCityName is what onActivityResult switches on to recognise the
			// picker's reply.
			startActivityForResult(new Intent(this, ChooseProvinceActivity.class)
					.putExtra("title", "选择省").putExtra("chufadi", "1"),
					GetCityName);
			break;
		case R.id.btn_complete:
			// Checks run in order and the first empty field shows its message and breaks out of
			// the switch, so no request is sent.
			if(StringUtils.isNullOrEmpty(edit_psw01.getText().toString())){
				showText("密码不能为空");
				break;
			}
			if(StringUtils.isNullOrEmpty(edit_psw02.getText().toString())){
				showText("重复密码不能为空");
				break;
			}
			if(StringUtils.isNullOrEmpty(edit_username.getText().toString())){
				showText("用户昵称不能为空");
				break;
			}
			if(StringUtils.isNullOrEmpty(edit_age.getText().toString())){
				showText("年龄不能为空");
				break;
			}
			// The city is checked through the label's text, which onActivityResult sets to the
			// chosen cityname.
			if(StringUtils.isNullOrEmpty(txt_city.getText().toString())){
				showText("所在城市不能为空");
				break;
			}
			// On a mismatch both password fields are cleared so both must be typed again; when
			// they match, a true result from StringUtils.checkPassword also stops the submit.
			if(!StringUtils.isEquals(edit_psw01.getText().toString(), edit_psw02.getText().toString())){
				showText("两次输入的密码不一致，请重新输入");
				edit_psw02.setText("");
				edit_psw01.setText("");
				break;
	        } else if (StringUtils.checkPassword(edit_psw01.getText().toString())) {
	          showText("您密码强度太低，请重新输入");
	          break;
	        }
			if (rb01.isChecked()) {
				sex = "男";
			} else if (rb02.isChecked()) {
				sex = "女";
			}
			new MyAysn().execute();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the presence of data is checked, not resultCode, so any reply carrying an Intent
		// overwrites all four stored city and province values.
		if (data != null) {
			switch (requestCode) {
			case GetCityName:
				if (data != null) {
					cityid = data.getStringExtra("cityid");
					cityname = data.getStringExtra("cityname");
					provincename = data.getStringExtra("provincename");
					provinceid = data.getStringExtra("provinceid");
					txt_city.setText(cityname);
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Sends the form as one parameter map and passes the parsed Result<UserEntity> to onResult;
	 * the what value is not used by any of its methods.
	 */
	class MyAysn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... arg0)
				throws AppException {
			// Values are read from the views when the task runs, so sex and the city fields may
			// still be null or empty here.
			Map<String, String> map = new HashMap<String, String>();
			map.put("memberId",
					"");
			map.put("nickName", edit_username.getText().toString());
			map.put("mobile", telephone);
			map.put("pwd",
					edit_psw01.getText().toString());
			map.put("sex", sex);
			map.put("age",
					edit_age.getText().toString());
			map.put("cityId", cityid);
			map.put("cityName", cityname);
			map.put("provinceName", provincename);
			map.put("provinceId", provinceid);
			map.put("type", "2");
			return BaseApplication.mApplication.task.CommentParseBean(
					"https://www.app.example/app-mobile/member/memberSave.cawis?", map,
					UserEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			@SuppressWarnings("unchecked")
			Result<UserEntity> re = (Result<UserEntity>) result;
			// Type 1 is handled as success: RESULT_OK and the data extra go back to
			// RegisterStepTwo, whose onActivityResult then finishes that step as well.
			switch (re.getType()) {
			case 1:
				Intent intent = new Intent();
				intent.putExtra("data", "注册成功");
				RegisterStepThree.this.setResult(Activity.RESULT_OK, intent);
				RegisterStepThree.this.finish();
				break;

			default:
				RegisterStepThree.this.showText(re.getMsg());
				break;
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// The dialog opened here is closed in onPreResult, which does not check isSuccess
			// before dismissing it.
			showProgressDialog(mActivity);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(mActivity);
		}
	}
}
