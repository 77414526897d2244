/*
 * Collects the details of an appointment and posts them to a remote endpoint. The start and
 * destination come back from ChooseProvinceActivity, the people count and budget from dropdown
 * popups, and the date from a three-list popup. A typed description is optional. The shared field
 * gototype records which location field a picker result belongs to, because both pickers use one
 * request code. Each chosen city id is kept in its view's tag and read back at submit. On submit,
 * five fields are checked for text before MyAsyn runs; a type-1 reply opens MainActivity and
 * closes this screen.
 */
package com.solnoro.user.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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

public class CompanyAppointmentActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView start_space;
	private TextView end_space;
	private TextView peopleNum;
	private TextView money;
	private TextView ettime;
	private EditText desc;
	private Button bt_submit_appoint;
	/**
	 * The single request code for both location pickers; onActivityResult tells them apart through
	 * gototype, not through the code.
	 */
	private final static int GetDestination = 0x00;
	/**
	 * Taken from the launching intent and sent unchanged as the request's type parameter.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the launching intent to carry a string "type" extra; if it is absent,
		// getStringExtra returns null and toString throws a NullPointerException.
		type = getIntent().getStringExtra("type").toString();
		setContentView(R.layout.layout_appointment);
		SetTitle("预约详情");
		initview();
	}

	private void initview() {
		start_space = (TextView) findViewById(R.id.start_space);
		end_space = (TextView) findViewById(R.id.end_space);
		peopleNum = (TextView) findViewById(R.id.peopleNum);
		money = (TextView) findViewById(R.id.money);
		ettime = (TextView) findViewById(R.id.ettime);
		desc = (EditText) findViewById(R.id.desc);
		bt_submit_appoint = (Button) findViewById(R.id.bt_submit_appoint);
		start_space.setOnClickListener(this);
		end_space.setOnClickListener(this);
		peopleNum.setOnClickListener(this);
		money.setOnClickListener(this);
		ettime.setOnClickListener(this);
		desc.setOnClickListener(this);
		bt_submit_appoint.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_space:
			// Marks the start field as the target of the coming picker result; the end field uses
			// "1". The two intents are otherwise identical.
			gototype="0";
			startActivityForResult(
					new Intent(CompanyAppointmentActivity.this,
							ChooseProvinceActivity.class).putExtra("title",
									"选择省").putExtra("chufadi", "1"), GetDestination);
			break;
		case R.id.end_space:
			gototype="1";
			startActivityForResult(
					new Intent(CompanyAppointmentActivity.this,
							ChooseProvinceActivity.class).putExtra("title",
									"选择省").putExtra("chufadi", "1"), GetDestination);
			break;
		case R.id.peopleNum:
			// A second tap on an open popup closes it instead of building another, and the other
			// two popups are then dismissed, so at most one popup stays open after any of these
			// taps.
			if (mPopupWindow02 != null && mPopupWindow02.isShowing()) {
				mPopupWindow02.dismiss();
			} else {
				initPopWindow02();
			}
			if (mPopupWindow01 != null) {
				mPopupWindow01.dismiss();
			}
			if (mPopupWindow05 != null) {
				mPopupWindow05.dismiss();
			}
			break;
		case R.id.money:
			if (mPopupWindow05 != null && mPopupWindow05.isShowing()) {
				mPopupWindow05.dismiss();
			} else {
				initPopWindow05();
			}
			if (mPopupWindow01 != null) {
				mPopupWindow01.dismiss();
			}
			if (mPopupWindow02 != null) {
				mPopupWindow02.dismiss();
			}
			break;
		case R.id.ettime:
			if (mPopupWindow01 != null && mPopupWindow01.isShowing()) {
				mPopupWindow01.dismiss();
			} else {
				initPopWindow01();
			}
			if (mPopupWindow02 != null) {
				mPopupWindow02.dismiss();
			}
			if (mPopupWindow05 != null) {
				mPopupWindow05.dismiss();
			}
			break;
		case R.id.bt_submit_appoint:
			// Checks run in the order start, destination, people, budget, time; the first empty
			// one shows its prompt and stops the submit. The description is not checked.
			if (StringUtils.isNullOrEmpty(start_space.getText().toString())) {
				showText("请选择出发地");
				return;
			}
			if (StringUtils.isNullOrEmpty(end_space.getText().toString())) {
				showText("请选着目的地");
				return;
			}
			if (StringUtils.isNullOrEmpty(peopleNum.getText().toString())) {
				showText("请选择人数");
				return;
			}
			if (StringUtils.isNullOrEmpty(money.getText().toString())) {
				showText("请选择预算");
				return;
			}
			if (StringUtils.isNullOrEmpty(ettime.getText().toString())) {
				showText("请选择时间");
				return;
			}
			new MyAsyn().execute();
			break;
		}
	}

	/**
	 * Numbered after the popup that uses them: 01 to 03 belong to the date popup, 04 to the people
	 * popup and 05 to the budget popup. year, month and date hold the chosen labels and are never
	 * reset, so earlier picks survive when the date popup is reopened.
	 */
	PopWindowAdapter mAdapter01, mAdapter02, mAdapter03, mAdapter04,
			mAdapter05;
	PopupWindow mPopupWindow01, mPopupWindow02, mPopupWindow05;
	ListView mlistView01, mlistView02, mlistView03, mlistView04, mlistView05;
	TextView tv_text;
	String year = "", month = "", date = "";

	/**
	 * Builds a fresh full-screen-width popup, 350 pixels high and anchored at the bottom of the
	 * screen. The ettime field gets its text only from the confirm button.
	 */
	private void initPopWindow01() {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		ettime.measure(w, h);
		int item_width = ettime.getMeasuredWidth();
		View view = LayoutInflater.from(this).inflate(R.layout.layout_datelist,
				null);
		mPopupWindow01 = new PopupWindow(view, StringUtils.getScreenWidth(this),
				350, true);

		mPopupWindow01.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
		tv_text = (TextView) view.findViewById(R.id.tv_text);
		mlistView01 = (ListView) view.findViewById(R.id.lv_listView01);
		mlistView02 = (ListView) view.findViewById(R.id.lv_listView02);
		mlistView03 = (ListView) view.findViewById(R.id.lv_listView03);

		List<String> list = new ArrayList<String>();
		// Yields 100 labels, from 2000 through 2099, each followed by 年.
		for (int i = 2000; i < 2100; i++) {
			list.add(i + "年");
		}

		List<String> list1 = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			// Pads single digits so every label has two digits; for example, i = 7 gives "07月".
			if (i < 10) {
				list1.add("0" + i + "月");
			} else {
				list1.add(i + "月");
			}
		}

		List<String> list2 = new ArrayList<String>();
		for (int i = 1; i <= 31; i++) {
			if (i < 10) {
				list2.add("0" + i + "日");
			} else {
				list2.add(i + "日");
			}
		}

		mAdapter01 = new PopWindowAdapter(mActivity, list);
		mlistView01.setAdapter(mAdapter01);

		mAdapter02 = new PopWindowAdapter(mActivity, list1);
		mlistView02.setAdapter(mAdapter02);

		mAdapter03 = new PopWindowAdapter(mActivity, list2);
		mlistView03.setAdapter(mAdapter03);

		mlistView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				year = mAdapter01.getItem(arg2).toString();
				tv_text.setText(year);

			}
		});
		mlistView02.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A month is accepted only after a year. Because year is never cleared, a
				// non-empty month also means a year was picked.
				if (StringUtils.isNullOrEmpty(year)) {
					showText("请选择年份");
				} else {
					month = mAdapter02.getItem(arg2).toString();
					tv_text.setText(year + month);
				}

			}
		});
		mlistView03.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				if (StringUtils.isNullOrEmpty(month)) {
					showText("请选择月份");
				} else {
					date = mAdapter03.getItem(arg2).toString();
					tv_text.setText(year + month + date);
				}

			}
		});

		// Writes year + month + date into ettime only when all three are set; otherwise it prompts
		// for the first missing part and the popup stays open.
		tv_sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (StringUtils.isNullOrEmpty(year)) {
					showText("请选择年份");
				} else {
					if (StringUtils.isNullOrEmpty(month)) {
						showText("请选择月份");
					} else {
						if (StringUtils.isNullOrEmpty(date)) {
							showText("请选择日期");
						} else {
							ettime.setText(year + month + date);
							mPopupWindow01.dismiss();
						}
					}
				}
			}
		});

		tv_exit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mPopupWindow01.dismiss();
			}
		});

		// Any touch on the popup's root dismisses it and drops the reference, so the next tap on
		// ettime builds a new one. Returning false leaves the touch unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 如果PopupWindow已经显示则进行隐藏
				if (mPopupWindow01 != null && mPopupWindow01.isShowing()) {
					mPopupWindow01.dismiss();
					mPopupWindow01 = null;
				}
				return false;
			}
		});
	}

	/**
	 * Width is ettime-style measured width of peopleNum with no constraints, height 200 pixels,
	 * and the popup sits 2 pixels below peopleNum.
	 */
	private void initPopWindow02() {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		peopleNum.measure(w, h);
		int item_width = peopleNum.getMeasuredWidth();
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_listview_layout, null);
		mPopupWindow02 = new PopupWindow(view, item_width, 200, true);

		mPopupWindow02.showAsDropDown(peopleNum, 0, 2);
		mlistView04 = (ListView) view.findViewById(R.id.popListView);
		// The chosen string is copied verbatim into peopleNum and later sent as pepoleCount.
		List<String> list = new ArrayList<String>();
		list.add("1");
		list.add("2");
		list.add("3");
		list.add("4");
		list.add("5");
		list.add("10");
		list.add("100");
		list.add("500");
		mAdapter04 = new PopWindowAdapter(mActivity, list);
		mlistView04.setAdapter(mAdapter04);
		mlistView04.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				peopleNum.setText(mAdapter04.getItem(arg2).toString());
				mPopupWindow02.dismiss();
			}
		});

		// Same dismiss-and-null pattern as the date popup, so the next tap on peopleNum rebuilds
		// the list.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 如果PopupWindow已经显示则进行隐藏
				if (mPopupWindow02 != null && mPopupWindow02.isShowing()) {
					mPopupWindow02.dismiss();
					mPopupWindow02 = null;
				}
				return false;
			}
		});

	}

	/**
	 * Mirrors initPopWindow02 but is anchored on money; a chosen label such as "100~200元" is sent
	 * verbatim as price.
	 */
	private void initPopWindow05() {

		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		money.measure(w, h);
		int item_width = money.getMeasuredWidth();
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_listview_layout, null);
		mPopupWindow05 = new PopupWindow(view, item_width, 200, true);

		mPopupWindow05.showAsDropDown(money, 0, 2);
		mlistView05 = (ListView) view.findViewById(R.id.popListView);
		List<String> list = new ArrayList<String>();
		list.add("1~100元");
		list.add("100~200元");
		list.add("200~500元");
		list.add("500~1000元");
		list.add("1000~2000元");
		list.add("2000~5000元");
		list.add("5000元以上");

		mAdapter05 = new PopWindowAdapter(mActivity, list);
		mlistView05.setAdapter(mAdapter05);
		mlistView05.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				money.setText(mAdapter05.getItem(arg2).toString());
				mPopupWindow05.dismiss();
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 如果PopupWindow已经显示则进行隐藏
				if (mPopupWindow05 != null && mPopupWindow05.isShowing()) {
					mPopupWindow05.dismiss();
					mPopupWindow05 = null;
				}
				return false;
			}
		});
	}

	/**
	 * Hold the last picker result; gototype decides which location view receives it.
	 */
	private String cityid = "";
	private String cityname = "";
	private String provincename = "";
	private String provinceid = "";
	private String gototype="";
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case GetDestination:
			// Nothing changes when the picker returns no data. The view shows "province-city"
			// while its tag keeps cityid for the request.
			if (data != null) {
				cityid = data.getStringExtra("cityid");
				cityname = data.getStringExtra("cityname");
				provincename = data.getStringExtra("provincename");
				provinceid = data.getStringExtra("provinceid");
				if(StringUtils.isEquals(gototype, "0")){
					start_space.setText(provincename + "-" + cityname);
					start_space.setTag(cityid);
				}
				else if(StringUtils.isEquals(gototype, "1")){
					end_space.setText(provincename + "-" + cityname);
					end_space.setTag(cityid);
				}
				
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds its request from the views' current contents at run time, so later edits to the
	 * screen are not reflected once it has been sent.
	 */
	class MyAsyn extends AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash",  PreferenceHelper.getHash(mActivity));
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("type", type);
			map.put("startTime", ettime.getText().toString());
			// The tags are set only in onActivityResult, alongside the location text that the
			// submit check requires.
			map.put("cityId", start_space.getTag().toString());
			map.put("destinationId", end_space.getTag().toString());
			map.put("pepoleCount", peopleNum.getText().toString());
			map.put("price", money.getText().toString());
			map.put("cityName", start_space.getText().toString());
			map.put("destinationName", end_space.getText().toString());
			map.put("content", desc.getText().toString());
			return BaseApplication.mApplication.task.CommonPostBean("https://www.service.example/app-mobile/roar/appointment.cawis?",
					map, HouYiHouEntity.class.getSimpleName());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<HouYiHouEntity> re = (Result<HouYiHouEntity>) result;
			// On a type of 1 the server message is shown, MainActivity is opened and this screen
			// finishes; any other type only shows the message and leaves the form filled in.
			if (re.getType()==1){
				showText(re.getMsg());
				startActivity(new Intent(CompanyAppointmentActivity.this,MainActivity.class));
				finish();
			}
			else{
				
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
			dismissProgressDialog(mActivity);
		}

	}
}
