/*
 * Shows the signed-in user's profile header from stored preferences and sends taps on the menu
 * rows to other screens. onCreate must inflate the layout and run initView before initDate,
 * because initDate writes into the views that initView looks up. Every profile value is read from
 * PreferenceHelper at the moment it is shown; beyond the view references, the activity keeps no
 * state of its own.
 */
package com.solnoro.user.person.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.tourism.ui.FoundActivity;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

/**
 * @Description:  我的足记
 */
public class MyFootActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Menu rows. initView registers this activity as the click listener on each one, and onClick
	 * tells them apart by view id.
	 */
	private RelativeLayout rl_pf_orderform,rl_pf_join,rl_pf_quote,rl_pf_found,rl_pf_comment;
	private RoundImageView pf_user_img;
	private ImageView  pf_user_qrcode;
	private TextView tv_pf_address,tv_pf_constellation,tv_pf_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_person_myfoot);
		SetTitle("我的足记");
		// This must run before initDate, which uses the view fields; they stay null until they are
		// looked up here.
		initView();
		initDate();
	}
	
	private void initDate() {
		// The profile fields are filled only when a user id is stored. With no id (null or empty),
		// every view keeps what the layout gave it.
		if(!StringUtils.isNullOrEmpty(PreferenceHelper.getUserID(mActivity))){
			if(!StringUtils.isNullOrEmpty(PreferenceHelper.getHeadimg(mActivity))){
				BaseApplication.mApplication.imageLoader.displayImage(PreferenceHelper.getHeadimg(mActivity), pf_user_img);
			}else{
				// When no avatar URL is stored, the round image falls back to a bundled face
				// drawable, set as its background.
				pf_user_img.setBackgroundResource(R.drawable.ico_face01);
			}
			// There is no else branch here, so with no QR code URL the image view keeps its layout
			// content.
			if(!StringUtils.isNullOrEmpty(PreferenceHelper.getQRCode(mActivity))){
				BaseApplication.mApplication.imageLoader.displayImage(PreferenceHelper.getQRCode(mActivity), pf_user_qrcode);
			}
			tv_pf_name.setText(PreferenceHelper.getUserName(mActivity));
			if(!StringUtils.isNullOrEmpty(PreferenceHelper.getSex(mActivity))){
				// The stored sex string is compared literally. '男' picks the boy icon and '女' the
				// girl icon; any other non-empty value adds no icon.
				if (StringUtils.isEquals(PreferenceHelper.getSex(mActivity), "男")) {
					Drawable drawable= getResources().getDrawable(R.drawable.ico_boy);
					// setCompoundDrawables uses the drawable's own bounds. Without this setBounds
					// call they would be empty, and the icon would take no space.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					// The third argument places the icon to the right of the name.
					tv_pf_name.setCompoundDrawables(null,null, drawable,null);
				} else if(StringUtils.isEquals(PreferenceHelper.getSex(mActivity), "女")){
					Drawable drawable= getResources().getDrawable(R.drawable.ico_girl);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					tv_pf_name.setCompoundDrawables(null,null, drawable,null);
				}
			}else{
				// A missing sex value is only logged; nothing is shown on screen.
				Log.i("My Tag", "您未设置性别，请在个人信息中修改");
			}
			// Province and city are joined with no separator. For example, '湖北省' and '襄阳市' give
			// '地址：湖北省襄阳市'.
			tv_pf_address.setText("地址："+ PreferenceHelper.getProvinceName(mContext) + PreferenceHelper.getCityName(mActivity));
			tv_pf_constellation.setText("星座:"+ PreferenceHelper.getConstellation(mActivity));
		}
	}

	private void initView(){
		rl_pf_orderform = (RelativeLayout) findViewById(R.id.rl_pf_orderform);
		rl_pf_join = (RelativeLayout) findViewById(R.id.rl_pf_join);
		rl_pf_quote = (RelativeLayout) findViewById(R.id.rl_pf_quote);
		rl_pf_found = (RelativeLayout) findViewById(R.id.rl_pf_found);
		rl_pf_comment = (RelativeLayout) findViewById(R.id.rl_pf_comment);
		pf_user_img = (RoundImageView) findViewById(R.id.pf_user_img);
		pf_user_qrcode = (ImageView) findViewById(R.id.pf_user_qrcode);
		tv_pf_address = (TextView) findViewById(R.id.tv_pf_address);
		tv_pf_constellation = (TextView) findViewById(R.id.tv_pf_constellation);
		tv_pf_name = (TextView) findViewById(R.id.tv_pf_name);
		rl_pf_orderform.setOnClickListener(this);
		rl_pf_join.setOnClickListener(this);
		rl_pf_quote.setOnClickListener(this);
		rl_pf_found.setOnClickListener(this);
		rl_pf_comment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped row. Any id without a case falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.rl_pf_orderform:
			startActivity(new Intent(this,MyOrderActivity.class));
			break;
		case R.id.rl_pf_join://我加入的
			startActivity(new Intent(this,MyJoinActivity.class));
			break;
		case R.id.rl_pf_found:
			startActivity(new Intent(this,FoundActivity.class));
			break;
		case R.id.rl_pf_comment:
			startActivity(new Intent(this,CommentShareActivity.class));
			break;
		default:
			break;
		}
	}
}
