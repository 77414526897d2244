/*
 * Collects the details of a group appointment and posts them to the server: theme, male and female
 * head counts, a headcount limit, destination, start time, budget and free-text content. onClick
 * sends each tapped control to its picker. Four pickers are drop-down PopupWindow lists,
 * destination comes back from ChooseProvinceActivity through onActivityResult, and the time picker
 * is a bottom panel. Opening one popup dismisses the other four, so at most one is visible. On
 * submit the required fields are checked, unlimited is recomputed, and MyAsyn sends everything,
 * with a progress dialog covering the request and the server message shown afterwards.
 */
package com.solnoro.user.call;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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

public class FriendsAppointmentActivity extends BaseActivity implements OnClickListener {
	//活动主题、预算、预期、先选择
	LinearLayout ll_choose_theme,ll_choose_ys;
	/**
	 * theme and et_choose_ys are filled from popup lists rather than typed. et_choose_yq is sent
	 * as the free-text "content" parameter.
	 */
	EditText theme,et_choose_ys,et_choose_yq;
	//男人和女人 人数，点击出现列表进行选择
	TextView txt_man_num,txt_woman_num;
	//是否限制人数
	CheckBox cb_choosemun;
	//目的地(单击出现弹框)，时间（点击出现时间列表）
	TextView et_choose_mdd,et_choose_time;
	//目的地布局（用来获取地址）
	LinearLayout ll_choose_mdd;
	Button bt_submit;
	//获取目的地id
	private String type="";
	/**
	 * Set only from the destination chooser's result; cityid is sent as destinationId, while the
	 * province and city names are only used for display.
	 */
	private String cityid = "";
	private String cityname="";
	private String provincename="";
	private String provinceid="";
	//获取时间
	String date = "";
	String hour = "";
	String minute = "";
	/**
	 * "0" when the limit checkbox is checked, otherwise the decimal sum of the two head counts,
	 * for example "3" + "2" gives "5".
	 */
	private String unlimited="";
	//上述选择各控件的弹框
	PopupWindow mPopupWindow01,mPopupWindow02,mPopupWindow03,mPopupWindow04,mPopupWindow05;
	//获取应用程序的listview
	ListView  mlistView01,mlistView02,mlistView03,mlistView04,mlistView05,mlistView06,mlistView07;
	//提供男女应用的适配器
	PopWindowAdapter mAdapter01,mAdapter02,mAdapter03,mAdapter04,mAdapter05,mAdapter06,mAdapter07;
	//获取目的地
	private static final int GetDestination = 3;
	/**
	 * Preview label inside the time popup; it is re-bound every time initPopWindow05 builds a new
	 * panel.
	 */
	TextView tv_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "type" extra is read before the layout is set, so the launching Intent must carry
		// it.
		type= getIntent().getStringExtra("type").toString();
		setContentView(R.layout.layout_friendsapp);
		SetTitle("详情扩散");
		// Must follow setContentView, because initView looks up every widget in that layout.
		initView();
	}
	private void initView() {
		theme=(EditText) findViewById(R.id.theme);
		ll_choose_theme = (LinearLayout) findViewById(R.id.ll_choose_theme);
		//控件设置男女人数
		txt_man_num = (TextView) findViewById(R.id.tv_man_num);
         
		txt_woman_num = (TextView) findViewById(R.id.tv_woman_num);
		
		cb_choosemun = (CheckBox) findViewById(R.id.cb_choosemun);
		et_choose_mdd = (TextView) findViewById(R.id.et_choose_mdd);
		ll_choose_mdd = (LinearLayout) findViewById(R.id.ll_choose_mdd);
		et_choose_time = (TextView) findViewById(R.id.et_choose_time);
		
		et_choose_ys = (EditText) findViewById(R.id.et_choose_ys);
		ll_choose_ys = (LinearLayout) findViewById(R.id.ll_choose_ys);
		et_choose_yq = (EditText) findViewById(R.id.et_choose_yq);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		theme.setOnClickListener(this);
		ll_choose_theme.setOnClickListener(this);
		txt_man_num.setOnClickListener(this);
		txt_woman_num.setOnClickListener(this);
		// The checkbox, theme and et_choose_yq have no case in onClick and fall through to
		// default; the theme popup opens only from ll_choose_theme.
		cb_choosemun.setOnClickListener(this);
		et_choose_mdd.setOnClickListener(this);
		et_choose_time.setOnClickListener(this);
		ll_choose_ys.setOnClickListener(this);
		et_choose_yq.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
		// Keeps unlimited in step with the checkbox. Unchecking parses both head-count texts as
		// integers. The submit branch recomputes the same value, so this copy is only a preview.
		cb_choosemun.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				//若被选中，男生女生不受限制，默认人员为0，否则是男生和女生的和（总人数）
				if(cb_choosemun.isChecked()){
					unlimited="0";
				}else{
					unlimited= String.valueOf(Integer.valueOf(txt_man_num.getText().toString())+Integer.valueOf(txt_woman_num.getText().toString()));
					Log.i("My Tag", "unlimited--------------"+unlimited);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each picker case follows the same pattern: toggle its own popup (dismiss it if showing,
		// otherwise build a fresh one), then dismiss the other four.
		switch (v.getId()) {
		//点击主题，显示那个主题listView并把其他listView隐藏
		case R.id.ll_choose_theme:
			// A tap while the popup is showing closes it; otherwise initPopWindow04 replaces the
			// field with a brand-new PopupWindow instead of reusing the old one.
			if (mPopupWindow04 != null && mPopupWindow04.isShowing()) {
				 mPopupWindow04.dismiss();  
			}else{
				initPopWindow04();
			}
			if (mPopupWindow01 != null ) {
				 mPopupWindow01.dismiss();  
			}
			if (mPopupWindow02 != null ) {
				 mPopupWindow02.dismiss();  
			}
			if (mPopupWindow03 != null ) {
				 mPopupWindow03.dismiss();  
			}
			if (mPopupWindow05 != null ) {
				 mPopupWindow05.dismiss();  
			}
			break;
		//点击男人，显示男人listView并把其他listView隐藏
		case R.id.tv_man_num:
			if (mPopupWindow01 != null && mPopupWindow01.isShowing()) {
				 mPopupWindow01.dismiss();  
			}else{
				initPopWindow01();
			}
			if (mPopupWindow02 != null ) {
				 mPopupWindow02.dismiss();  
			}
			if (mPopupWindow03 != null ) {
				 mPopupWindow03.dismiss();  
			}
			if (mPopupWindow04 != null ) {
				 mPopupWindow04.dismiss();  
			}
			if (mPopupWindow05 != null ) {
				 mPopupWindow05.dismiss();  
			}
			break;
		//点击女人，显示女人listView并把其他listView隐藏	
		case R.id.tv_woman_num:
			if (mPopupWindow02 != null && mPopupWindow02.isShowing()) {
				 mPopupWindow02.dismiss();  
			}else{
				initPopWindow02();
			}
			if (mPopupWindow01 != null ) {
				 mPopupWindow01.dismiss();  
			}
			if (mPopupWindow03 != null ) {
				 mPopupWindow03.dismiss();  
			}
			if (mPopupWindow04 != null ) {
				 mPopupWindow04.dismiss();  
			}
			if (mPopupWindow05 != null ) {
				 mPopupWindow05.dismiss();  
			}
			break;
		//点击地址，打开省份和城市选择页面
		case R.id.et_choose_mdd:
			// The request code GetDestination routes the chooser's reply to onActivityResult; the
			// "title" and "chufadi" extras configure the chooser screen.
			startActivityForResult(new Intent(this,ChooseProvinceActivity.class).putExtra("title", "选择省").putExtra("chufadi","1"), GetDestination);
			break;
		//点击时间，弹出时间选择控件
		case R.id.et_choose_time:
			if (mPopupWindow05 != null && mPopupWindow05.isShowing()) {
				 mPopupWindow05.dismiss();  
			}else{
				initPopWindow05();
			}
			if (mPopupWindow01 != null ) {
				 mPopupWindow01.dismiss();  
			}
			if (mPopupWindow02 != null ) {
				 mPopupWindow02.dismiss();  
			}
			if (mPopupWindow03 != null ) {
				 mPopupWindow03.dismiss();  
			}
			if (mPopupWindow04 != null ) {
				 mPopupWindow04.dismiss();  
			}
			break;
		//点击预算，弹出价格选择控件
		case R.id.ll_choose_ys:
			if (mPopupWindow03 != null && mPopupWindow03.isShowing()) {
				 mPopupWindow03.dismiss();  //成员变量
			}else{
				initPopWindow03();
			}
			if (mPopupWindow04 != null ) {
				 mPopupWindow04.dismiss();  
			}
			if (mPopupWindow01 != null ) {
				 mPopupWindow01.dismiss();  
			}
			if (mPopupWindow02 != null ) {
				 mPopupWindow02.dismiss();  
			}
			if (mPopupWindow05 != null ) {
				 mPopupWindow05.dismiss();  
			}
			break;
		//点击确认按钮，向服务器发起请求，并向服务器提交
		case R.id.bt_submit:
			// Checks theme, destination, time and budget in that order and stops at the first
			// empty one with a message. Head counts and content are not checked here.
			if(StringUtils.isNullOrEmpty(theme.getText().toString())){
				showText("请选择主题");
			}else if(StringUtils.isNullOrEmpty(et_choose_mdd.getText().toString())){
				showText("请选择目的地");
			}else if(StringUtils.isNullOrEmpty(et_choose_time.getText().toString())){
				showText("请选择时间");
			}else if(StringUtils.isNullOrEmpty(et_choose_ys.getText().toString())){
				showText("请选择预算金额");
			}else{
				// Computed at submit time, so the last checkbox state wins; for example, unchecked
				// with 2 men and 3 women gives "5".
				unlimited = cb_choosemun.isChecked() ? "0" : String.valueOf(Integer.valueOf(txt_man_num.getText().toString())+Integer.valueOf(txt_woman_num.getText().toString()));
				// A new MyAsyn is created for every submit.
				new MyAsyn().execute();
			}
			break;
		default:
			break;
		}
	}
	
	/**	
	 * 自定义popwindow的控件  展示男人控件
	 */
	private void initPopWindow01() {
			//初始化listVies的宽度
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			//实际上此时为控件设置了宽度，通过getMeasuredWidth（）可以返回
			txt_man_num.measure(w, h);
			// Measuring with UNSPECIFIED specs gives the anchor's natural width, which becomes the
			// width of the popup below it.
			int item_width = txt_man_num.getMeasuredWidth();

			View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_listview_layout,
					null);
			// Focusable popup of fixed height 200 px; creating it here means each opening gets a
			// new window and a new adapter.
			mPopupWindow01 = new PopupWindow(view, item_width, 200, true);//成员变量
			/**
			 * showAsDropDown(View anchor, int xoff, int yoff)
			 * 参数说明：anchor --- 你要把PopUpWindow显示在哪一个View的下面
			 *          xoff 和 yoff --- 以anchor的左下角为x,y的0起点，xoff为正数 anchorView 向右移，为负数向左移动
			 *                           yoff 为正数 view 下移，为负数上移
			 */
			mPopupWindow01.showAsDropDown(txt_man_num, 0, 2);//成员控件
			mlistView01 = (ListView) view.findViewById(R.id.popListView);
			// mActivity comes from BaseActivity and serves as the adapter's context.
			mAdapter01 = new PopWindowAdapter(mActivity, GetNumList());
			mlistView01.setAdapter(mAdapter01);
			mlistView01.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// The chosen label, for example "10", becomes the male count that unlimited
					// and the "male" parameter read.
					txt_man_num.setText(mAdapter01.getItem(arg2).toString());
					mPopupWindow01.dismiss();
				}
			});
			
			// Touches that reach the popup's root view dismiss it and null the field, so the next
			// tap on the anchor sees null and builds a new popup. Returning false leaves the event
			// unconsumed.
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (mPopupWindow01 != null && mPopupWindow01.isShowing()) {
						mPopupWindow01.dismiss();
						mPopupWindow01 = null;
					}
					return false;
				}
			});
	}
	/**
	 * 人数选择的列表，默认的模拟数据
	 * @return
	 */
	private List<String> GetNumList(){
		// Fixed choices 1 to 5, 10, 100 and 500; all are plain integers, so summing the two counts
		// in unlimited parses cleanly.
		List<String> list=new ArrayList<String>();
		list.add("1");
		list.add("2");
		list.add("3");
		list.add("4");
		list.add("5");
		list.add("10");
		list.add("100");
		list.add("500");
		return list;
	}
	/**
	 * Same construction as initPopWindow01, but anchored to and writing into the female count.
	 */
	private void initPopWindow02() {
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			txt_woman_num.measure(w, h);
			int item_width = txt_woman_num.getMeasuredWidth();

			View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_listview_layout,
					null);
			mPopupWindow02 = new PopupWindow(view, item_width, 200, true);
			mPopupWindow02.showAsDropDown(txt_woman_num, 0, 2);
			mlistView02 = (ListView) view.findViewById(R.id.popListView);
			mAdapter02 = new PopWindowAdapter(mActivity, GetNumList());
			mlistView02.setAdapter(mAdapter02);
			mlistView02.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					txt_woman_num.setText(mAdapter02.getItem(arg2).toString());
					mPopupWindow02.dismiss();
				}
			});
			
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (mPopupWindow02 != null && mPopupWindow02.isShowing()) {
						mPopupWindow02.dismiss();
						mPopupWindow02 = null;
					}
					return false;
				}
			});
		
    
	}
	
	/**
	 * 自定义popwindow的控件 金额選擇並設置監聽
	 */
	private void initPopWindow03() {
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			et_choose_ys.measure(w, h);
			int item_width = et_choose_ys.getMeasuredWidth();

			View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_listview_layout,
					null);
			mPopupWindow03 = new PopupWindow(view, item_width, 200, true);
			mPopupWindow03.showAsDropDown(et_choose_ys, 0, 2);
			mlistView03 = (ListView) view.findViewById(R.id.popListView);
			
			// The selected range text, for example "100~200元", is sent verbatim as the "price"
			// parameter.
			List<String> list=new ArrayList<String>();
			list.add("1~100元");
			list.add("100~200元");
			list.add("200~500元");
			list.add("500~1000元");
			list.add("1000~2000元");
			list.add("2000~5000元");
			list.add("5000元以上");
			mAdapter03 = new PopWindowAdapter(mActivity, list);
			mlistView03.setAdapter(mAdapter03);
			mlistView03.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					et_choose_ys.setText(mAdapter03.getItem(arg2).toString());
					mPopupWindow03.dismiss();
				}
			});
			
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (mPopupWindow03 != null && mPopupWindow03.isShowing()) {
						mPopupWindow03.dismiss();
						mPopupWindow03 = null;
					}
					return false;
				}
			});
    
	}
	/**
	 * 自定义popwindow的控件 活动主题选择并设置监听
	 */
	private void initPopWindow04() {
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			theme.measure(w, h);
			int item_width = theme.getMeasuredWidth();

			View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_listview_layout,
					null);
			mPopupWindow04 = new PopupWindow(view, item_width, 200, true);
			mPopupWindow04.showAsDropDown(theme, 0, 2);
			mlistView04 = (ListView) view.findViewById(R.id.popListView);
			
			// The chosen theme label is written into theme and sent as "subject".
			List<String> list=new ArrayList<String>();
			list.add("聚餐");
			list.add("旅游");
			list.add("运动");
			list.add("娱乐");
			mAdapter04 = new PopWindowAdapter(mActivity, list);
			mlistView04.setAdapter(mAdapter04);
			mlistView04.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					theme.setText(mAdapter04.getItem(arg2).toString());
					mPopupWindow04.dismiss();
				}
			});
			
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (mPopupWindow04 != null && mPopupWindow04.isShowing()) {
						mPopupWindow04.dismiss();
						mPopupWindow04 = null;
					}
					return false;
				}
			});
		
	}
	
	/**
	 * 自定义popwindow的控件 时间选择并设置监听
	 * 
	 */
	private void initPopWindow05() {
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			et_choose_time.measure(w, h);
			int item_width = et_choose_time.getMeasuredWidth();

			View view = LayoutInflater.from(this).inflate(R.layout.layout_datelist, null);
			
			// Unlike the drop-downs, this panel spans the screen width, is 350 px tall and is
			// pinned to the bottom of the window.
			mPopupWindow05 = new PopupWindow(view, StringUtils.getScreenWidth(this), 350, true);//成员变量
			mPopupWindow05.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			
			TextView tv_sure,tv_exit;
			tv_sure = (TextView) view.findViewById(R.id.tv_sure);
			tv_exit = (TextView) view.findViewById(R.id.tv_exit);
			tv_text=(TextView) view.findViewById(R.id.tv_text);
			mlistView05 = (ListView) view.findViewById(R.id.lv_listView01);
			mlistView06 = (ListView) view.findViewById(R.id.lv_listView02);
			mlistView07 = (ListView) view.findViewById(R.id.lv_listView03);
			List<String> list =new ArrayList<String>();
			list.add("今天");
			list.add("明天");
			list.add("后天");
			List<String> list2=new ArrayList<String>();
			// Hours 0 to 23 are zero-padded to two digits, so 7 becomes "07点".
			for(int i = 0 ; i<24;i++){
				if(i<10){
					list2.add("0"+i+"点");	
				}else{
					list2.add(i+"点");	
				}
				
			}
			List<String> list3=new ArrayList<String>();
			// Minutes 0 to 59 are padded the same way, so 5 becomes "05分".
			for(int i=0;i<60;i++){
				if(i<10){
					list3.add("0"+i+"分");	
				}else{
					list3.add(i+"分");	
				}
			}
			mAdapter05 = new PopWindowAdapter(mActivity,list);
			mlistView05.setAdapter(mAdapter05);
			mAdapter06 = new PopWindowAdapter(mActivity, list2);
			mlistView06.setAdapter(mAdapter06);
			mAdapter07 = new PopWindowAdapter(mActivity, list3);
			mlistView07.setAdapter(mAdapter07);
			
			mlistView05.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					// Picking a day only replaces date; any earlier hour and minute remain set.
					date=mAdapter05.getItem(arg2).toString();
					tv_text.setText(date);
				}
			});
			
			mlistView06.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					// An hour can be picked only after a day, which keeps the preview in
					// day-hour-minute order.
					if(StringUtils.isNullOrEmpty(date)){
						showText("请选择日期天");
					}else{
					 hour=mAdapter06.getItem(arg2).toString();
					tv_text.setText(date+hour);
					}
				}
			});
			mlistView07.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					if(StringUtils.isNullOrEmpty(hour)){
						showText("请选择时间小时");
					}else{
					minute=mAdapter07.getItem(arg2).toString();
					tv_text.setText(date+hour+minute);
					}
				}
			});
			// Confirm requires all three parts, then copies their concatenation into
			// et_choose_time, which submit sends as startTime.
			tv_sure.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(StringUtils.isNullOrEmpty(date)){
						showText("请选择日期天");
					}else if(StringUtils.isNullOrEmpty(hour)){
						showText("请选择时间小时");
					}else if(StringUtils.isNullOrEmpty(minute)){
							showText("请选择时间分");
					}else{
					et_choose_time.setText(date+hour+minute);
					//消失
					mPopupWindow05.dismiss();
					}
				}
			});
			// Cancel closes the panel without touching et_choose_time; date, hour and minute keep
			// their values for the next opening.
			tv_exit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mPopupWindow05.dismiss();	
				}
			});
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (mPopupWindow05 != null && mPopupWindow05.isShowing()) {
						mPopupWindow05.dismiss();
						mPopupWindow05 = null;
					}
					return false;
				}
			});
		
	}
	
	/**
	 * 处理选择目的地页面返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the destination request is handled. A null Intent, such as when the chooser returns
		// without data, leaves the previous destination unchanged.
		switch (requestCode) {
		case GetDestination:
			if(data!=null){
				cityid = data.getStringExtra("cityid");
				cityname = data.getStringExtra("cityname");
				provincename =data.getStringExtra("provincename");
				provinceid = data.getStringExtra("provinceid");
				// Shown as "province-city"; the submit check reads this text to decide whether a
				// destination was chosen.
				et_choose_mdd.setText(provincename+ "-"+cityname);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs the submit through the project's AsyncTask. onPreExecute shows the progress dialog,
	 * doInBackground builds and posts the parameters, onPreResult hides the dialog, and onResult
	 * shows the server's message.
	 */
	class MyAsyn extends  AsyncTask<String, Object>{

		@Override
		protected Object doInBackground(int what, String... arg0)
				throws AppException {
			// hash and mobile come from PreferenceHelper; every other value is read from the form
			// fields and activity state, and endTime is always empty.
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash",PreferenceHelper.getHash(mActivity));
			map.put("mobile",PreferenceHelper.getmobile(mActivity));
			map.put("type", type);
			map.put("subject", theme.getText().toString());
			map.put("male", txt_man_num.getText().toString());
			map.put("female", txt_woman_num.getText().toString());
			map.put("unlimited", unlimited);
			map.put("startTime", et_choose_time.getText().toString());
			map.put("endTime", "");
			map.put("destinationId", cityid);
			map.put("price", et_choose_ys.getText().toString());
			map.put("content", et_choose_yq.getText().toString());
			// Passes HouYiHouEntity's simple class name to CommonPostBean; onResult casts the
			// returned object to Result<HouYiHouEntity>.
			return BaseApplication.mApplication.task.CommonPostBean("https://www.friends-app.example/app-mobile/roar/appointment.cawis?", map, HouYiHouEntity.class.getSimpleName());
		}
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<HouYiHouEntity> re = (Result<HouYiHouEntity>)result;
			// Both branches show the server's message, so success (type 1) and any other type look
			// the same to the user.
			if(re.getType()==1){
				showText(re.getMsg());
			}else {
				showText(re.getMsg());
			}	
		}
		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// Runs before the background work starts; the matching dismiss comes in onPreResult.
			showProgressDialog(mActivity);
		}
		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// Runs once the request finishes, before onResult, so the dialog is gone before the
			// message appears.
			dismissProgressDialog(mActivity);
		}
		

}
	
	
}
