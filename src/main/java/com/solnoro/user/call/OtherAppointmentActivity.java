/*
 * Collects a departure region, a people count, a start time and an optional invitation text, then
 * posts them as an appointment request and returns to the main screen on success. The region comes
 * back from a province chooser through onActivityResult, while the count and the time are picked
 * from popup lists that write into the form fields. The two popups never stay open together:
 * opening one dismisses the other. Submit checks the required fields in order before starting
 * MyAsyn, whose callbacks show and hide a progress dialog and handle the server's reply.
 */
package com.solnoro.user.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnoro.user.MainActivity;
import com.solnoro.user.R;
import com.solnoro.user.adapter.PopWindowAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.HouYiHouEntity;
import com.solnoro.user.login.ChooseProvinceActivity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 详情->详情扩散 （跳转页面）
 *
 */

public class OtherAppointmentActivity extends BaseActivity  implements OnClickListener{
	
	/**
	 * Copied from the launching intent in onCreate and sent unchanged as the "type" form field.
	 */
	private String type = "";
	/**
	 * Filled from the chooser result, but only cityid is posted; the names and the province id
	 * only build the displayed text.
	 */
	private String cityid="";
	private String cityname="";
	private String provincename = "";
	private String provinceid = "";
	TextView et_choose_city1;//选择出发地区
	EditText et_choose_number;//选择人数
	LinearLayout ll_choose_number;
	PopWindowAdapter mAdapter01 ;
	PopupWindow mPopupWindow01 ;
	TextView et_choose_time1;//选择出发时间
	EditText et_choose_yq1;//邀请
	Button submit1;
	/**
	 * Request code passed to the province chooser and matched again in onActivityResult.
	 */
	private static final int GetDestination=0;//查找目的地的跳转
	
	ListView mlistView01;
	//定义时间选择
	PopupWindow mPopupWindow05 ;
	PopWindowAdapter mAdapter05 ;
	PopWindowAdapter mAdapter06 ;
	PopWindowAdapter mAdapter07 ;
	ListView mlistView05;
	ListView mlistView06;
	ListView mlistView07;
	TextView tv_text;
	/**
	 * These are fields rather than locals, so a partial selection survives closing and reopening
	 * the time popup; each level needs the one before it to be set.
	 */
	String date = "";
	String hour = "";
	String minute = "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls toString on the extra directly, so the launching intent must carry a "type"
		// string.
		type = getIntent().getStringExtra("type").toString();
		setContentView(R.layout.layout_friendsother);
		SetTitle("详情扩散");
		initView();
	}

	private void initView() {
		et_choose_city1 = (TextView)findViewById(R.id.et_choose_city1);
		et_choose_number = (EditText)findViewById(R.id.et_choose_number);
		ll_choose_number = (LinearLayout)findViewById(R.id.ll_choose_number);
		et_choose_time1 = (TextView)findViewById(R.id.et_choose_time1);
		et_choose_yq1 = (EditText)findViewById(R.id.et_choose_yq1);
		submit1 = (Button)findViewById(R.id.submit1);
		
		
		// The count popup is opened by tapping the surrounding row, not the EditText itself.
		et_choose_city1.setOnClickListener(this);
		ll_choose_number.setOnClickListener(this);
		et_choose_time1.setOnClickListener(this);
		submit1.setOnClickListener(this);
	}
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.et_choose_city1:
			startActivityForResult(new Intent(OtherAppointmentActivity.this, ChooseProvinceActivity.class).putExtra("title", "选择省").putExtra("chufadi", "1"), GetDestination);
			break;
		case R.id.ll_choose_number:
			// Works as a toggle: a second tap on the row closes an open list instead of building
			// another.
			if (mPopupWindow01 != null && mPopupWindow01.isShowing()) {
				mPopupWindow01.dismiss();
			} else {
				initPopWindow01();
			}
			if(mPopupWindow05 != null){
				mPopupWindow05.dismiss();
			}
			break;
		case R.id.et_choose_time1:
			if (mPopupWindow05 != null && mPopupWindow05.isShowing()) {
				mPopupWindow05.dismiss();
			} else {
				initPopWindow05();
			}
			if (mPopupWindow01 != null) {
				mPopupWindow01.dismiss();
			}
			break;
		case R.id.submit1:// 发布
			// Checks run in the order city, count, time and stop at the first empty one; the
			// invitation text is optional.
			if (StringUtils.isNullOrEmpty(et_choose_city1.getText().toString())) {
				showText("请选择城市");
				return;
			}

			if (StringUtils.isNullOrEmpty(et_choose_number.getText().toString())) {
				showText("请填写人数");
				return;
			}
			if (StringUtils.isNullOrEmpty(et_choose_time1.getText().toString())) {
				showText("请选择时间");
				return;
			}
			new MyAsyn().execute();
			break;
		default:
			break;
		}
	}
	private void initPopWindow01() {
		// 获取自定义布局文件的视图
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED specs gives the field's natural width, which becomes the
		// popup width so the list lines up under the field; the height is fixed at 300 px and the
		// popup sits 2 px below the field.
		et_choose_number.measure(w, h);
		int item_width = et_choose_number.getMeasuredWidth();
		View popView = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_listview_layout, null);
		mPopupWindow01 = new PopupWindow(popView, item_width, 300, true);
		mPopupWindow01.showAsDropDown(et_choose_number, 0, 2);

		mlistView01 = (ListView) popView.findViewById(R.id.popListView);
		// The choices are plain labels, so a range such as "1-10" is written into the count field
		// as text and posted as it is.
		List<String> itemEntities = new ArrayList<String>();
		itemEntities.add("1");
		itemEntities.add("2");
		itemEntities.add("3");
		itemEntities.add("4");
		itemEntities.add("5");
		itemEntities.add("1-10");
		itemEntities.add("10-100");
		itemEntities.add("100-500");
		mAdapter01 = new PopWindowAdapter(mActivity, itemEntities);
		mlistView01.setAdapter(mAdapter01);
		mlistView01.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				et_choose_number.setText(mAdapter01.getItem(arg2).toString());
				mPopupWindow01.dismiss();
			}
		});
		// 触摸弹窗时关闭弹窗
		popView.setOnTouchListener(new OnTouchListener() {
			// Any touch on the popup's root view dismisses it and clears the reference, so the
			// next tap on the row creates a new popup; returning false lets the touch continue on
			// to the list.
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindow01 != null && mPopupWindow01.isShowing()) {
					mPopupWindow01.dismiss();
					mPopupWindow01 = null;
				}
				return false;
			} 
		});
	}
	
	
	// 弹出时间选择
	private void initPopWindow05() {
		// 获取自定义布局文件的视图
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		et_choose_time1.measure(w, h);
		et_choose_time1.getMeasuredWidth();
		View popView = LayoutInflater.from(this).inflate(R.layout.layout_datelist, null);
		// Spans the full screen width, is 350 px tall and is anchored to the bottom of the window
		// rather than to the time field.
		mPopupWindow05 = new PopupWindow(popView, StringUtils.getScreenWidth(this), 350, true);
		mPopupWindow05.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

		TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);// 确定按钮
		TextView tv_exit = (TextView) popView.findViewById(R.id.tv_exit);// 取消按钮
		tv_text = (TextView) popView.findViewById(R.id.tv_text);
		mlistView05 = (ListView) popView.findViewById(R.id.lv_listView01);// 天
		mlistView06 = (ListView) popView.findViewById(R.id.lv_listView02);// 时
		mlistView07 = (ListView) popView.findViewById(R.id.lv_listView03);// 分
		// 构造天、时、分的数据
		List<String> dateentities = new ArrayList<String>();
		dateentities.add("今天");
		dateentities.add("明天");
		dateentities.add("后天");
		List<String> hourentities = new ArrayList<String>();
		// Single digits are zero padded, e.g. i=7 gives "07点" and i=15 gives "15点"; minutes follow
		// the same rule for 0 to 59.
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hourentities.add("0" + i + "点");
			} else {
				hourentities.add(i + "点");
			}
		}

		List<String> minuteentities = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				minuteentities.add("0" + i + "分");
			} else {
				minuteentities.add(i + "分");
			}
		}

		// 创建适配器并展示数据
		mAdapter05 = new PopWindowAdapter(mActivity, dateentities);
		mlistView05.setAdapter(mAdapter05);

		mAdapter06 = new PopWindowAdapter(mActivity, hourentities);
		mlistView06.setAdapter(mAdapter06);

		mAdapter07 = new PopWindowAdapter(mActivity, minuteentities);
		mlistView07.setAdapter(mAdapter07);

		mlistView05.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				date = mAdapter05.getItem(arg2).toString();
				tv_text.setText(date);
			}
		});

		mlistView06.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Hour picks are refused until a day is chosen, and minute picks until an hour is
				// chosen, so the preview in tv_text always grows left to right, e.g. "明天", then
				// "明天08点", then "明天08点05分".
				if (StringUtils.isNullOrEmpty(date)) {
					showText("请选择日期天");
					return;
				}
				hour = mAdapter06.getItem(arg2).toString();
				tv_text.setText(date + hour);
			}
		});

		mlistView07.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (StringUtils.isNullOrEmpty(hour)) {
					showText("请选择时间小时");
					return;
				}
				minute = mAdapter07.getItem(arg2).toString();
				tv_text.setText(date + hour + minute);
			}
		});

		tv_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Confirm needs all three parts; the joined label, not a timestamp, is what later
				// goes out as startTime.
				if (StringUtils.isNullOrEmpty(date)) {
					showText("请选择日期天");
					return;
				}
				if (StringUtils.isNullOrEmpty(hour)) {
					showText("请选择时间小时");
					return;
				}
				if (StringUtils.isNullOrEmpty(minute)) {
					showText("请选择时间分");
					return;
				}
				et_choose_time1.setText(date + hour + minute);
				mPopupWindow05.dismiss();
			}
		});
		tv_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel closes without touching et_choose_time1, but the date, hour and minute
				// already picked stay set.
				mPopupWindow05.dismiss();
			}
		});
		// 触摸弹窗时关闭弹窗
		popView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindow05 != null && mPopupWindow05.isShowing()) {
					mPopupWindow05.dismiss();
					mPopupWindow05 = null;
				}
				return false;
			}
		});
	}
	 	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not examined; any non-null data replaces the stored city and shows
		// "province-city" in the field.
		switch (requestCode) {
		case GetDestination:// 选择地
			if (data != null) {
				cityid = data.getStringExtra("cityid");
				cityname = data.getStringExtra("cityname");
				provincename = data.getStringExtra("provincename");
				provinceid = data.getStringExtra("provinceid");
				et_choose_city1.setText(provincename + "-" + cityname);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * 提交邀约请求
	 * 
	 */
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			// Values are read from the form views when the task runs, not captured when submit was
			// pressed.
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(mActivity));
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("type", type);
			map.put("startTime", et_choose_time1.getText().toString());
			map.put("cityId", cityid);
			map.put("pepoleCount", et_choose_number.getText().toString());
			map.put("content", et_choose_yq1.getText().toString());
			// The entity's simple class name is passed with the URL and the map to CommonPostBean,
			// and its return value is what onResult later receives.
			return BaseApplication.mApplication.task
					.CommonPostBean(
							"https://www.appserver.example/app-mobile/roar/appointment.cawis?",
							map, HouYiHouEntity.class.getSimpleName());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<HouYiHouEntity> re = (Result<HouYiHouEntity>) result;
			// A type of 1 counts as success: the message is shown, MainActivity is opened and this
			// screen finishes so Back does not return to the form; any other type only shows the
			// message and keeps the form.
			if (re.getType() == 1) {
				showText(re.getMsg());
				startActivity(new Intent(
						OtherAppointmentActivity.this,
						MainActivity.class));
				finish();
			} else {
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
			// Dismisses the dialog shown in onPreExecute whatever isSuccess says.
			dismissProgressDialog(mActivity);
		}
	}
}
