/*
 * Form for creating a group from a name, a description, a picture and a province-city choice. The
 * picture and the city come back through onActivityResult from SetPhotoActivity and
 * ChooseProvinceActivity, which fill the fields that MyAsyn later reads. The save button in the
 * title bar checks the three text boxes and starts MyAsyn. MyAsyn posts the group and finishes the
 * activity when the response type is 1.
 */
package com.solnoro.user.mail.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.login.ChooseProvinceActivity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.Base64Util;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.SetPhotoActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: CreateTeamActivity
 * @Description: 创建群组
 *
 */
public class CreateTeamActivity extends BaseActivity implements OnClickListener {
	private ImageView btn_img;
	private EditText edit_name, edit_des, edit_city;

	/**
	 * The province fields start empty and the city fields start null until a city is chosen. All
	 * four are sent as they are.
	 */
	private String provincename = "";
	private String cityname;
	private String provinceid = "";
	private String cityid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_team_layout);
		SetTitle("私人群组");
		SetRightTitleAndListener("保存", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in the order city, description, name. The first empty box shows
				// its prompt and stops the save, so with all three empty only the city prompt
				// appears.
				if(StringUtils.isNullOrEmpty(edit_city.getText().toString())){
					showText("请输入发布城市");
					return;
				}
				if(StringUtils.isNullOrEmpty(edit_des.getText().toString())){
					showText("请输入群组简介");
					return;
				}
				if(StringUtils.isNullOrEmpty(edit_name.getText().toString())){
					showText("请输入群组名称");
					return;
				}
				new MyAsyn().execute();
			}
		});

		initView();
	}

	private void initView() {
		btn_img = (ImageView) findViewById(R.id.btn_img);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_des = (EditText) findViewById(R.id.edit_des);
		edit_city = (EditText) findViewById(R.id.edit_city);
		edit_city.setOnClickListener(this);
		btn_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_img:
			Intent intent = new Intent(this, SetPhotoActivity.class);
			startActivityForResult(intent, GetPhotoPath);
			
			break;
		case R.id.edit_city:
			// The extras give the picker its title and a "chufadi" value of "1". The choice comes
			// back under GetCityName.
			startActivityForResult(new Intent(this, ChooseProvinceActivity.class).putExtra("title", "选择省").putExtra("chufadi", "1"), GetCityName);
			break;
		default:
			break;
		}
	}
	
	File file = null;
	String pathString = "";
	String headimg = "";
	/**
	 * Holds the Base64 text of the scaled picture, which is sent as groupImage. It stays empty if
	 * no picture was picked or if the conversion threw.
	 */
	String myheadbitmap = "";
	
	/**
	 * These request codes let onActivityResult tell the photo result (0) from the city result
	 * (10).
	 */
	private static final int GetPhotoPath = 0;
	private static final int GetCityName = 10;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child activity may return no intent; returning here skips both cases.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case GetPhotoPath:
			if (data != null) {
				pathString = data.getStringExtra("photo_path");
				file = new File(pathString);

				Bitmap bitmap;
				try {
					Base64Util.encodeBase64File(pathString);
					// The picture at the returned path is loaded with 128 and 128 passed as its
					// size, shown on the button and then Base64-encoded. Any exception leaves the
					// previous image and string in place.
					bitmap = StringUtils.convertToBitmap(pathString, 128, 128);
					btn_img.setImageBitmap(bitmap);
					myheadbitmap = Base64Util.Bitmap2StrByBase64(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("My Tag", "我的图片地址" + file);

			}
			break;
		case GetCityName://获取城市名称
			if(data !=null ){
				// Passes the picker's intent on as this activity's own result.
				setResult(RESULT_OK,data);
				cityid = data.getStringExtra("cityid");
				cityname = data.getStringExtra("cityname");
				provincename = data.getStringExtra("provincename");
				provinceid = data.getStringExtra("provinceid");
				// For province "P" and city "C" the box shows "P-C".
				edit_city.setText(provincename + "-" + cityname);
			}
			break;
		default:
			break;
		}
	}

	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(mActivity));
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("groupName", edit_name.getText().toString());
			map.put("groupImage", myheadbitmap);
			map.put("provinceId", provinceid);
			map.put("provinceName", provincename);
			map.put("cityId", cityid);
			// The city name sent is the box text, so after a pick it is the combined
			// "province-city" string.
			map.put("cityName", edit_city.getText().toString());
			map.put("introduction", edit_des.getText().toString());

			return BaseApplication.mApplication.task
					.CommentParseBean(
							"https://www.service-host.example/mobile-api/group/addGroup.cawis?",
							map, GroupEntity.class.getSimpleName());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {

			super.onResult(what, result);
			Result<GroupEntity> re = (Result<GroupEntity>) result;
			// Type 1 means the group was created: the message is shown and the screen closes.
			// Otherwise only the message is shown and the form stays open for another try.
			if (re.getType() == 1) {
				showText(re.getMsg());
				finish();
			} else {
				showText(re.getMsg());
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// The dialog opened here is closed in onPreResult, which ignores isSuccess.
			showProgressDialog(mActivity);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(mActivity);
		}

	}
}
