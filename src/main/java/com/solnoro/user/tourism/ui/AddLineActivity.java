/*
 * Collects the fields of a new travel line and posts them to the addMemberLine method. Each row
 * opens a picker screen with startActivityForResult. onActivityResult stores what comes back into
 * the String fields, matched by request code and result code. MyAsyn reads those fields in the
 * background once the right-title button passes its checks. A reply of type 1 closes the screen,
 * and every reply's message is shown.
 */
package com.solnoro.user.tourism.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.TeamDetailEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.net.URLs;
import com.solnoro.user.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加线路：目的地、发布圈子、发布类型、基本信息、行程单，然后发布
 */
public class AddLineActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes that tie each picker screen to its branch in onActivityResult, so they must
	 * stay distinct.
	 */
	private static final int Destination = 1;
	private static final int PublishCircle = 2;
	private static final int ReleaseType = 3;
	private static final int EditInfromation = 4;
	private static final int TravelOrder = 5;
	private EditText edit_line_name, edit_line_introduction;
	private TextView txt_line_city, txt_line_destination, txt_line_circle, txt_line_type, txt_line_info, txt_line_order;
	/**
	 * State filled from the Intent and the picker screens and read by MyAsyn; groupId and
	 * starttime must be non-empty before publishing, while the others may be posted as empty
	 * strings.
	 */
	private String cityName = "", cityId = "", groupId = "", groupName = "", relese = "";
	private String man = "", woman = "", allpeople = "", price = "", starttime = "", endtime = "", waytype = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_line_layout);
		SetTitle("添加线路");
		// Posted unchanged as destinationName and destinationId; a missing extra leaves them null
		// and shows "null" in the city label.
		cityName = getIntent().getStringExtra("cityName");
		cityId = getIntent().getStringExtra("cityId");
		// Checks run in order and only the first missing item is reported: line name, then circle,
		// then basic info, which is judged by starttime alone.
		SetRightTitleAndListener("发布", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmptyOrNull(edit_line_name.getText().toString())) {
					showText("请填写线路名称");
				} else if (StringUtils.isNullOrEmpty(groupId)) {
					showText("请选择发布圈子");
				} else if (StringUtils.isNullOrEmpty(starttime)) {
					showText("请填写基本信息");
				} else {
					new MyAsyn().execute();
				}
			}
		});
		edit_line_name = (EditText) findViewById(R.id.edit_line_name);
		edit_line_introduction = (EditText) findViewById(R.id.edit_line_introduction);
		txt_line_city = (TextView) findViewById(R.id.txt_line_city);
		txt_line_destination = (TextView) findViewById(R.id.txt_line_destination);
		txt_line_circle = (TextView) findViewById(R.id.txt_line_circle);
		txt_line_type = (TextView) findViewById(R.id.txt_line_type);
		txt_line_info = (TextView) findViewById(R.id.txt_line_info);
		txt_line_order = (TextView) findViewById(R.id.txt_line_order);
		txt_line_city.setText("目的城市：" + cityName);
		txt_line_destination.setOnClickListener(this);
		txt_line_circle.setOnClickListener(this);
		txt_line_type.setOnClickListener(this);
		txt_line_info.setOnClickListener(this);
		txt_line_order.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_line_destination:
			startActivityForResult(new Intent(this, DestinationActivty.class), Destination);
			break;
		case R.id.txt_line_circle:
			startActivityForResult(new Intent(this, PublishCircleActivity.class), PublishCircle);
			break;
		case R.id.txt_line_type:
			startActivityForResult(new Intent(this, ReleaseTypeActivity.class), ReleaseType);
			break;
		case R.id.txt_line_info:
			startActivityForResult(new Intent(this, EditInfromationActivity.class), EditInfromation);
			break;
		case R.id.txt_line_order:
			startActivityForResult(new Intent(this, TravelOrderActivty.class), TravelOrder);
			break;
		default:
			break;
		}
	}

	/**
	 * Each branch needs both its request code and one specific result code (4, 7, 8 or RESULT_OK);
	 * any other pair, such as a cancelled picker, leaves the stored values and labels unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Destination && resultCode == 4) {
			// The picked destination is only displayed; the posted destination stays the cityName
			// and cityId from the Intent.
			txt_line_destination.setText("目的地：" + data.getStringExtra("destinationName"));
		} else if (requestCode == PublishCircle && resultCode == 7) {
			groupId = data.getStringExtra("groupId");
			groupName = data.getStringExtra("groupName");
			txt_line_circle.setText("发布圈子：" + groupName);
		} else if (requestCode == ReleaseType && resultCode == 8) {
			relese = data.getStringExtra("relese");
			// A relese of "1" is labelled as bidding publish, and every other value, including
			// null, as quick publish.
			txt_line_type.setText(StringUtils.isEquals(relese, "1") ? "发布类型：竞价发布" : "发布类型：快速发布");
		} else if (requestCode == EditInfromation && resultCode == RESULT_OK) {
			man = data.getStringExtra("man");
			woman = data.getStringExtra("woman");
			allpeople = data.getStringExtra("allpeople");
			price = data.getStringExtra("price");
			starttime = data.getStringExtra("starttime");
			endtime = data.getStringExtra("endtime");
			waytype = data.getStringExtra("waytype");
			// The label shows only the dates and price, while the head counts and travel mode are
			// kept just for the post.
			txt_line_info.setText("基本信息：" + starttime + "至" + endtime + "，预计" + price + "元/人");
		}
	}

	/**
	 * Builds the form from the stored fields and the two text boxes and sends it with
	 * CommonPostBean, parsing the reply as TeamDetailEntity.
	 */
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(mActivity));
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("memberId", PreferenceHelper.getUserID(mActivity));
			map.put("travelLineName", edit_line_name.getText().toString());
			map.put("introduction", edit_line_introduction.getText().toString());
			map.put("destinationName", cityName);
			map.put("destinationId", cityId);
			map.put("groupId", groupId);
			map.put("publishMode", relese);
			map.put("male", man);
			map.put("female", woman);
			map.put("allPeople", allpeople);
			map.put("budget", price);
			map.put("startTime", starttime);
			map.put("endTime", endtime);
			map.put("travelMode", waytype);
			return BaseApplication.mApplication.task.CommonPostBean(URLs.Method.addMemberLine, map,
					TeamDetailEntity.class.getSimpleName());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<TeamDetailEntity> re = (Result<TeamDetailEntity>) result;
			// The message is shown for success and failure alike; only type 1 closes the screen,
			// so after a failed post the entered data stays for another try.
			showText(re.getMsg());
			if (re.getType() == 1) {
				finish();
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
