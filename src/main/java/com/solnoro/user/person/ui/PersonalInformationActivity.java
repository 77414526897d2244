/*
 * Lets the signed-in user view and edit their profile (nickname, sex, province and city, head
 * image) and opens their QR code screen. On creation the views are bound and a LOAD_INFO task
 * fetches the member record; that record fills the form and seeds the province and city ids. The
 * sex dialog and the province picker then change the form, and the title-bar save button sends it
 * with SAVE_INFO. Picking a photo scales it, Base64-encodes it into myheadbitmap and starts
 * UPLOAD_HEAD. All network work runs in the inner MyAsyn task, whose integer code selects both the
 * request built in doInBackground and the handling in onResult, and successful results are
 * mirrored into PreferenceHelper.
 */
package com.solnoro.user.person.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.UserCenterEntity;
import com.solnoro.user.entity.UserEntity;
import com.solnoro.user.login.ChooseProvinceActivity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.Base64Util;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;
import com.solnoro.user.widget.SetPhotoActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/*
 * 个人信息页
 */
public class PersonalInformationActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * LOAD_INFO, SAVE_INFO and UPLOAD_HEAD are task codes passed to MyAsyn.execute and switched on
	 * in both doInBackground and onResult, so they must stay distinct from each other. PHOTO and
	 * GetCityName are activity request codes matched only in onActivityResult.
	 */
	private static final int UPLOAD_HEAD = 3;
	private static final int PHOTO = 8;
	private static final int SAVE_INFO = 2;
	private static final int LOAD_INFO = 1;
	private static final int GetCityName = 0;

	private RoundImageView pf_protion_img;
	private EditText username;

	private TextView sex, addres;
	private RelativeLayout person_address, person_sex, rl_mysex, rl_myQR;
	private ImageView iv_rwm;

	/** 提交编辑的城市名称 **/
	private String cityname;
	/** 提交编辑的市Id **/
	private String cityid;

	// 弹出框
	private ImageView iv_two_delete;
	private RadioGroup rg_sex;
	private Button my_btn_sure, my_btn_cancel;
	private RadioButton man, women;
	private String mysex;
	/**
	 * file and pathString record the picked photo's path. myheadbitmap holds the Base64 text of
	 * its 128 by 128 scaled bitmap, which the UPLOAD_HEAD request reads.
	 */
	File file = null;
	String pathString = "";
	String headimg = "";
	String myheadbitmap = "";

	/**
	 * Overwritten by LOAD_INFO or by the province picker; SAVE_INFO sends whatever they hold at
	 * that moment.
	 */
	private String provincename = "";
	private String provinceid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_person_personalinformation);
		SetTitle("个人信息");
		SetRightTitleAndListener("保存", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first empty field, so only one message
				// shows. The address text is only ever filled by the load or the picker.
				if (StringUtils.isEmptyOrNull(username.getText().toString())) {
					showText("昵称不能为空");
					return;
				}

				if (StringUtils.isEmptyOrNull(sex.getText().toString())) {
					showText("性别不能为空");
					return;
				}

				if (StringUtils.isEmptyOrNull(addres.getText().toString())) {
					showText("城市不能为空");
					return;
				}

				new MyAsyn().execute(SAVE_INFO);
			}
		});
		// Must follow setContentView, because it looks up views in that layout and starts the load
		// that fills them.
		initView();
	}

	private void initView() {

		username = (EditText) findViewById(R.id.username);
		sex = (TextView) findViewById(R.id.sex);
		addres = (TextView) findViewById(R.id.addres);
		iv_rwm = (ImageView) findViewById(R.id.iv_rwm);
		pf_protion_img = (RoundImageView) findViewById(R.id.pf_protion_img);

		person_address = (RelativeLayout) findViewById(R.id.person_address);
		person_sex = (RelativeLayout) findViewById(R.id.person_sex);
		rl_mysex = (RelativeLayout) findViewById(R.id.rl_mysex);
		rl_myQR = (RelativeLayout) findViewById(R.id.rl_myQR);

		person_address.setOnClickListener(this);
		person_sex.setOnClickListener(this);
		rl_mysex.setOnClickListener(this);
		rl_myQR.setOnClickListener(this);

		// Starts the profile fetch, whose result writes into the views bound above, so it comes
		// after them.
		new MyAsyn().execute(LOAD_INFO);
	}

	/**
	 * Builds a new bottom dialog on each call and rebinds the dialog fields to its views. Checking
	 * a radio button writes the sex into the form at once, so every close button only dismisses,
	 * and cancel does not undo a choice already made.
	 */
	private void showDialog(View v) {
		final Dialog mDialog = new Dialog(this, R.style.MyDialogStyleBottom);
		mDialog.setContentView(R.layout.mydialog);
		rg_sex = (RadioGroup) mDialog.findViewById(R.id.rg_sex);
		iv_two_delete = (ImageView) mDialog.findViewById(R.id.iv_two_delete);
		man = (RadioButton) mDialog.findViewById(R.id.man);
		women = (RadioButton) mDialog.findViewById(R.id.rbwomen);
		my_btn_sure = (Button) mDialog.findViewById(R.id.my_btn_sure);
		my_btn_cancel = (Button) mDialog.findViewById(R.id.my_btn_cancel);

		rg_sex.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (man.getId() == checkedId) {
					mysex = "男";
					sex.setText("男");
				} else if (women.getId() == checkedId) {
					mysex = "女";
					sex.setText("女");
				}
			}
		});

		iv_two_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		my_btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		my_btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.person_sex:
			showDialog(v);
			break;
		// Opens the province picker under request code GetCityName, passing a title extra and the
		// chufadi extra set to "1".
		case R.id.person_address:
			startActivityForResult(new Intent(this,
					ChooseProvinceActivity.class)
					.putExtra("title", "选择省").putExtra("chufadi", "1"),
					GetCityName);
			break;
		// The rl_mysex row opens SetPhotoActivity, not the sex dialog; its result arrives under
		// PHOTO.
		case R.id.rl_mysex:
			Intent intent = new Intent(this, SetPhotoActivity.class);
			startActivityForResult(intent, PHOTO);
			break;
		case R.id.rl_myQR:
			startActivity(new Intent(this, QRCodeActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; a result is applied whenever data is non-null.
		switch (requestCode) {
		case GetCityName:
			if (data != null) {
				// Passes the picker's Intent on as this activity's own result, for whoever started
				// it.
				setResult(RESULT_OK, data);
				cityid = data.getStringExtra("cityid");
				cityname = data.getStringExtra("cityname");
				provincename = data.getStringExtra("provincename");
				provinceid = data.getStringExtra("provinceid");
				// For example, province "A" and city "B" show as "A-B". A missing extra is null
				// and prints as "null".
				addres.setText(provincename + "-" + cityname);
			}
			break;
		case PHOTO:
			if (data != null) {
				pathString = data.getStringExtra("photo_path");
				file = new File(pathString);
				// A failure while scaling or encoding is only logged, and the upload below still
				// runs with myheadbitmap's previous value.
				try {
					Base64Util.encodeBase64File(pathString);
					Bitmap bitmap = StringUtils.convertToBitmap(pathString,
							128, 128);
					myheadbitmap = Base64Util.Bitmap2StrByBase64(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("My Tag", "我的图片地址" + file);
				new MyAsyn().execute(UPLOAD_HEAD);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * execute(what) hands the code to doInBackground, and the object it returns reaches onResult
	 * with the same code. The progress dialog is shown in onPreExecute and dismissed in
	 * onPreResult.
	 */
	class MyAsyn extends AsyncTask<String, Object> {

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

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			case LOAD_INFO:
				// Type 1 is the success case for every request here; any other type shows the
				// server message instead.
				Result<UserCenterEntity> re = (Result<UserCenterEntity>) result;
				if (re.getType() == 1) {
					UserCenterEntity bean = re.getT();
					username.setText(bean.getMember().getNickName());
					addres.setText(bean.getMember().getProvinceName() + "-"
							+ bean.getMember().getCityName());
					sex.setText(bean.getMember().getSex());
					if (!StringUtils.isNullOrEmpty(bean.getMember()
							.getHeadImage())) {
						BaseApplication.mApplication.imageLoader.displayImage(bean.getMember()
								.getHeadImage(), pf_protion_img);
					} else {
						pf_protion_img.setBackgroundResource(R.drawable.ico_face01);
					}
					if (!StringUtils.isNullOrEmpty(bean.getMember().getQRCode())) {
						BaseApplication.mApplication.imageLoader.displayImage(bean.getMember()
								.getQRCode(), iv_rwm);
						PreferenceHelper.saveQRCode(PersonalInformationActivity.this,bean.getMember()
								.getQRCode());
					} else {
						iv_rwm.setBackgroundResource(R.drawable.ico_face01);
					}

					// Seeding ids and names from the loaded record lets a save without reopening
					// the picker resend the current province and city.
					provinceid = bean.getMember().getProvinceId();
					provincename = bean.getMember().getProvinceName();
					cityid = bean.getMember().getCityId();
					cityname = bean.getMember().getCityName();
					PreferenceHelper.saveCityName(mActivity, bean.getMember()
							.getCityName());
					PreferenceHelper.saveProvinceName(mActivity, bean
							.getMember().getProvinceName());
				} else {
					showText(re.getMsg());
				}
				break;
			case SAVE_INFO:
				Result<UserCenterEntity> re1 = (Result<UserCenterEntity>) result;
				if (re1.getType() == 1) {
					// Preferences take their values from the form as it was sent, except the head
					// image, which comes from the response.
					PreferenceHelper.saveUserName(mActivity, username.getText()
							.toString());
					PreferenceHelper.saveSex(mActivity, sex.getText()
							.toString());
					PreferenceHelper.saveCityName(mActivity, cityname);
					PreferenceHelper.saveHeadimg(mActivity,
							re1.getHeadImg());
					PreferenceHelper.saveProvinceName(mActivity, provincename);
					showText(re1.getMsg());
				} else {
					showText(re1.getMsg());
				}
				break;

			case UPLOAD_HEAD:
				Result<UserCenterEntity> re2 = (Result<UserCenterEntity>) result;
				if (re2.getType() == 1) {
					// A success response with an empty head image URL leaves the old picture and
					// the cached value untouched.
					if (!StringUtils.isNullOrEmpty(re2.getHeadImg())) {
						BaseApplication.mApplication.imageLoader.displayImage(
								re2.getHeadImg(), pf_protion_img);
						PreferenceHelper.saveHeadimg(PersonalInformationActivity.this,
								re2.getHeadImg());
					}
				} else {
					showText(re2.getMsg());
				}
				break;
			}
		}

		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			Object object = null;

			// Each branch authenticates with the mobile and hash stored in preferences; an unknown
			// code leaves object null.
			switch (what) {
			case LOAD_INFO:
				Map<String, String> map = new HashMap<String, String>();
				map.put("mobile", PreferenceHelper.getmobile(mActivity));
				map.put("hash", PreferenceHelper.getHash(mActivity));
				object = BaseApplication.mApplication.task
						.CommentParseBean(
								"https://www.service.example/app-mobile/member/getMemberInfo.cawis?",
								map, UserCenterEntity.class.getSimpleName());
				break;
			case SAVE_INFO:
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("mobile", PreferenceHelper.getmobile(mActivity));
				map2.put("hash", PreferenceHelper.getHash(mActivity));
				// memberId also comes from preferences. City and province come from the load or
				// the picker, not from the address text.
				map2.put("sex", sex.getText().toString());
				map2.put("memberId", PreferenceHelper.getUserID(mActivity));
				map2.put("nickName", username.getText().toString());
				map2.put("cityName", cityname);
				map2.put("cityId", cityid);
				map2.put("provinceId", provinceid);
				map2.put("provinceName", provincename);
				object = BaseApplication.mApplication.task
						.CommentParseBean(
								"https://www.service.example/app-mobile/member/memberSave.cawis?",
								map2, UserEntity.class.getSimpleName());
				break;
			case UPLOAD_HEAD:
				Map<String, String> map3 = new HashMap<String, String>();
				try {
					// This request goes through CommonPostBean rather than CommentParseBean, with
					// size fixed at "100x100".
					map3.put("headImage", myheadbitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				map3.put("hash", PreferenceHelper.getHash(mActivity));
				map3.put("mobile", PreferenceHelper.getmobile(mActivity));
				map3.put("size", "100x100");
				object = PersonalInformationActivity.this.mApplication.task
						.CommonPostBean(
								"https://www.service.example/app-mobile/member/updateHeadImage.cawis?",
								map3, UserEntity.class.getSimpleName());
				break;
			}
			return object;
		}
	}
}
