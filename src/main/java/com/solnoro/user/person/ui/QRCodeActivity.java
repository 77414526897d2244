/*
 * Shows the user's QR code card: head image, nickname, constellation, address, a sex icon and the
 * QR image. initView binds the views and starts one MyAsyn run with no task code. That run fetches
 * the member record in doInBackground and fills every view in onResult, using placeholder text or
 * a default face image wherever a field is empty.
 */
package com.solnoro.user.person.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.UserCenterEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.util.HashMap;
import java.util.Map;

/*
 * 我的二维码
 */
public class QRCodeActivity extends BaseActivity implements OnClickListener {

	private ImageView pf_user_qrcode, ps_user_sex;
	private RoundImageView pf_user_img;
	private TextView tv_pf_name, tv_pf_constellation, tv_pf_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_person_qrcode);
		SetTitle("我的二维码");
		initView();

	}

	private void initView() {
		pf_user_img = (RoundImageView) findViewById(R.id.pf_user_img);
		pf_user_qrcode = (ImageView) findViewById(R.id.pf_user_qrcode);
		ps_user_sex = (ImageView) findViewById(R.id.ps_user_sex);

		tv_pf_name = (TextView) findViewById(R.id.tv_pf_name);
		tv_pf_constellation = (TextView) findViewById(R.id.tv_pf_constellation);
		tv_pf_address = (TextView) findViewById(R.id.tv_pf_address);

		// execute() is given no code, so both doInBackground and onResult ignore what and always
		// perform this same fetch.
		new MyAsyn().execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_back:
			pf_user_qrcode.setVisibility(View.VISIBLE);
			finish();
			break;
		default:
			break;
		}
	}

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
			// Type 1 is success; any other type shows the server message and leaves the views as
			// laid out.
			Result<UserCenterEntity> re = (Result<UserCenterEntity>) result;
			if (re.getType() == 1) {
				UserCenterEntity bean = re.getT();
				// An empty nickname shows a not-filled placeholder instead.
				if (!StringUtils.isNullOrEmpty(bean.getMember().getNickName())) {
					tv_pf_name.setText(bean.getMember().getNickName());
				} else {
					tv_pf_name.setText("未填写");
				}
				// Province alone gives "P", province and city give "P-C", city alone gives "-C",
				// and neither leaves only the label.
				String addrs = "";
				if (!StringUtils.isNullOrEmpty(bean.getMember()
						.getProvinceName())) {
					addrs = bean.getMember().getProvinceName();
				}
				if (!StringUtils.isNullOrEmpty(bean.getMember().getCityName())) {
					addrs += "-" + bean.getMember().getCityName();
				}
				// The constellation label falls back to a none placeholder when the field is
				// empty.
				if (!StringUtils.isNullOrEmpty(bean.getMember()
						.getConstellation())) {
					tv_pf_constellation.setText("星座："
							+ bean.getMember().getConstellation());
				} else {
					tv_pf_constellation.setText("星座：暂无");
				}
				tv_pf_address.setText("地址:" + addrs);

				// An empty sex leaves the icon as laid out; any value other than the two
				// recognised ones hides it.
				if (!StringUtils.isNullOrEmpty(bean.getMember().getSex())) {
					if (StringUtils.isEquals(bean.getMember().getSex(), "女")) {
						ps_user_sex.setBackgroundResource(R.drawable.ico_girl);
					} else if (StringUtils.isEquals(bean.getMember().getSex(),
							"男")) {
						ps_user_sex.setBackgroundResource(R.drawable.ico_boy);
					} else {
						ps_user_sex.setVisibility(View.GONE);
					}
				}

				if (!StringUtils.isNullOrEmpty(bean.getMember().getHeadImage())) {
					BaseApplication.mApplication.imageLoader.displayImage(bean.getMember()
							.getHeadImage(), pf_user_img);
				} else {
					pf_user_img.setBackgroundResource(R.drawable.ico_face01);
				}

				// Without a QR URL the default face drawable fills the QR slot.
				if (!StringUtils.isNullOrEmpty(bean.getMember().getQRCode())) {
					BaseApplication.mApplication.imageLoader.displayImage(bean.getMember()
							.getQRCode(), pf_user_qrcode);
				} else {
					pf_user_qrcode
							.setBackgroundResource(R.drawable.ico_face01);
				}

			} else {
				showText(re.getMsg());
			}
		}

		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("hash", PreferenceHelper.getHash(mActivity));
			// Asks for a square image half the screen width on each side, with the two halves
			// joined by "x".
			map.put("size", StringUtils.getScreenWidth(QRCodeActivity.this) / 2
					+ "x" + StringUtils.getScreenWidth(QRCodeActivity.this) / 2);

			return BaseApplication.mApplication.task
					.CommentParseBean(
							"https://www.service.example/app-mobile/member/getMemberInfo.cawis?",
							map, UserCenterEntity.class.getSimpleName());
		}

	}
}
