/*
 * Shows a paged, pull-to-refresh list of discovery entries loaded from the server, with a category
 * filter picked from a drop-down popup and a keyword search from the search box. The list view's
 * tag holds the current page number as a string: loadFirstPage resets it to "1", pulling up raises
 * it, and onResult reads it back to decide whether to append rows or replace the adapter.
 * isTypeCity chooses between the user's feed (task code 1) and the search request (code 2), and
 * objType carries the chosen category on both. All requests run through MyAsyn, which shows a
 * progress dialog before each one and dismisses it when the result arrives.
 */
package com.solnoro.user.tourism.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnoro.user.R;
import com.solnoro.user.adapter.FoundAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.FoundEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.person.ui.AddFindActivity;
import com.solnoro.user.person.ui.FindDetailActivity;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoundActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Its tag stores the current page number as a string and is shared by the pull handlers,
	 * loadFirstPage and onResult.
	 */
	private PullToRefreshListView list_found_listView;
	private FoundAdapter foundAdapter;
	/**
	 * Category filter sent as objType on every request; it stays empty until a popup entry sets it
	 * to "1" to "4".
	 */
	private String objType ="";
	private TextView tv_found_choose;
	private ImageView btn_found_voice;
	private EditText edit_found_search;
	/**
	 * Request code for SearchCityActivity, matched again in onActivityResult.
	 */
	private static final int SearchCity = 0;
	TextView tv_tishi;
	
	/**
	 * Only ever set to true in this class, on Enter with non-empty text, so after one search every
	 * reload and pull uses the search request.
	 */
	boolean isTypeCity = false ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_person_myfound);
		SetTitle("发现");
		initView();
		SetRightImageAndListener(R.drawable.ico_camera, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FoundActivity.this,AddFindActivity.class));
			}
		});
		// Initial load of page 1, in feed mode because no search has run yet.
		loadFirstPage();
	}

	/** Asks for the first page again, of the search results when a search was made. */
	private void loadFirstPage() {
		// The tag is reset before the request starts, so onResult sees page 1 and replaces the
		// adapter instead of appending to it.
		list_found_listView.setTag("1");
		// The first argument becomes the task code `what`, and "1" becomes params[0], the page
		// sent to the server.
		new MyAsyn().execute(isTypeCity ? 2 : 1, "1");
	}

	private void initView() {
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		list_found_listView = (PullToRefreshListView) findViewById(R.id.list_found_listView);
		list_found_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent in = new Intent(FoundActivity.this,FindDetailActivity.class);
				// The refreshable list counts its loading header as position 0, so tapping the
				// first data row gives position 1, which maps to adapter item 0.
				in.putExtra("foundid", foundAdapter.getItem(position-1).getId().toString());
				startActivity(in);
			}
		});
		list_found_listView.setEmptyView(tv_tishi);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		list_found_listView.setMode(PullToRefreshBase.Mode.BOTH);
		list_found_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				loadFirstPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// For example, a tag of "2" requests page 3. The tag is stored before the request,
				// so onResult sees a value above 1 and appends the rows.
				int page = StringUtils.toInt(list_found_listView.getTag())+1;
				list_found_listView.setTag(String.valueOf(page));
				
				if(isTypeCity)
				{
					new MyAsyn().execute(2,""+page);
				}else {
					new MyAsyn().execute(1,""+page);
				}
				
				
				
			}
		});
		tv_found_choose = (TextView) findViewById(R.id.tv_found_choose);
		btn_found_voice = (ImageView) findViewById(R.id.btn_found_voice);
		tv_found_choose.setOnClickListener(this);
		btn_found_voice.setOnClickListener(this);
		edit_found_search = (EditText) findViewById(R.id.edit_found_search);
		edit_found_search.setOnKeyListener(onKeyListener);
		
		
	}
	
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// The check reacts only to ACTION_DOWN, so one Enter press starts a single search.
			// Returning true consumes that key event.
			if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            	//隐藏键盘
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        		if(imm.isActive())
        		{
        			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        		}
            	// Empty text only shows a message. Non-empty text switches to search mode and
            	// reloads from page 1; doInBackground reads the box text again when the request
            	// runs.
            	if(!StringUtils.isEmptyOrNull(edit_found_search.getText().toString()))
            	{
            		String str = edit_found_search.getText().toString();
            		isTypeCity = true ;
            		loadFirstPage();
            		Log.i("My Tag", "str"+str);
            		
            	}else {
            		showText("关键字不能未空");
            	}
                return true;
            } 
            return false;
		}
	};
	/**
	 * Builds ten FoundEntity objects with fixed address, phone and discoverer values, without any
	 * network request.
	 */
	public List<FoundEntity> GetList()
	{
		List<FoundEntity> list = new ArrayList<FoundEntity>();
		for (int i = 0; i < 10; i++) {
			FoundEntity bean = new FoundEntity();
			bean.setAddress("襄阳市樊城区白马广场");
			bean.setImages("");
			bean.setAddress("白马广场");
			bean.setTel("13800000000");
			bean.setDiscoverer("环球旅行者");
			list.add(bean);
		}
		return list;
	}
	
	/**
	 * Task code 1 fetches the current user's feed and code 2 fetches search results. params[0] is
	 * always the page number.
	 */
	class MyAsyn extends AsyncTask<String,Object> 
	{
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			switch (what) 
			{
				case 1:
					Map<String, String> map = new HashMap<String, String>();
					// The member id, mobile number and hash stored in PreferenceHelper identify
					// the logged-in user to the server.
					map.put("memberId",PreferenceHelper.getUserID(mActivity));
					map.put("mobile",PreferenceHelper.getmobile(mActivity));
					map.put("hash", PreferenceHelper.getHash(mActivity));
					map.put("objType", objType);
					map.put("page", params[0]);
					// Asks for square images one ninth of the screen width; for example, a 1080 px
					// wide screen gives "120x120".
					map.put("size", StringUtils.getScreenWidth(mActivity) / 9 + "x" + StringUtils.getScreenWidth(mActivity) / 9);
					return BaseApplication.mApplication.task.CommonPost(
							"https://www.tour-service.example/app-mobile/me/discover.cawis?", map,FoundEntity.class.getSimpleName());
				case 2:
					Map<String, String> searchMap = new HashMap<String, String>();
					// The search sends the search box text as cityId and sends no memberId.
					searchMap.put("cityId",edit_found_search.getText().toString());
					searchMap.put("mobile",PreferenceHelper.getmobile(mActivity));
					searchMap.put("hash", PreferenceHelper.getHash(mActivity));
					searchMap.put("objType", objType);
					searchMap.put("page", params[0]);
					searchMap.put("size", StringUtils.getScreenWidth(mActivity) / 9 + "x" + StringUtils.getScreenWidth(mActivity) / 9);
					return BaseApplication.mApplication.task.CommonPost(
							"https://www.tour-service.example/app-mobile/me/discoverList.cawis?", searchMap,FoundEntity.class.getSimpleName());
				default:
					break;
			}
			// Any other code returns null.
			return null;
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<FoundEntity> re = null;
			switch (what) 
			{
				case 1:
				case 2:
					re = (Result<FoundEntity>)result;
					// Type 1 means success. Any other type only shows the server's message.
					if(re.getType()==1)
					{
						// Rows are appended only when the page is above 1 and an adapter exists.
						// Page 1 builds a new adapter, so a filter change or search replaces the
						// list instead of mixing results.
						if (StringUtils.toInt(list_found_listView.getTag()) > 1 && foundAdapter != null) {
							foundAdapter.addAll(re.list);
						} else {
							foundAdapter = new FoundAdapter(FoundActivity.this, re.list);
							list_found_listView.setAdapter(foundAdapter);
						}
						// Hides the pull indicator once the new rows are in place.
						list_found_listView.onRefreshComplete();
						foundAdapter.notifyDataSetChanged();
					}else
					{
						showText(re.getMsg());
					}
					break;
				default:
					break;
			}
		}
		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// Shows a progress dialog before every request, whatever its code.
			showProgressDialog(mActivity);
		}
		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// Dismisses the dialog whether or not the request succeeded.
			dismissProgressDialog(mActivity);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.tv_found_choose:
				// The chooser toggles the popup: if it is showing, it closes; otherwise a new
				// popup is built.
				if(popupWindow!=null&&popupWindow.isShowing())
				{
					popupWindow.dismiss();
				}else {
					initPopupWindow();
					popupWindow.showAsDropDown(Right_Layout);
				}
				break;
			case R.id.btn_found_voice:
				// The chosen text comes back through onActivityResult under the SearchCity code.
				startActivityForResult(new Intent(this,SearchCityActivity.class), SearchCity);
				break;
			case R.id.layout_found_hotel:
				// Each popup entry sets its category code, reloads page 1 in the current mode and
				// closes the popup.
				objType = "2";
				loadFirstPage();
				popupWindow.dismiss();
				break;
			case R.id.layout_found_space:
				objType = "1";
				loadFirstPage();
				popupWindow.dismiss();
				break;
			case R.id.layout_found_foot:
				objType = "3";
				loadFirstPage();
				popupWindow.dismiss();
				break;
			case R.id.layout_found_heppy:
				objType = "4";
				loadFirstPage();
				popupWindow.dismiss();
				break;
				
		default:
			break;
		}
	}
	PopupWindow popupWindow ;
	TextView layout_found_hotel;
	TextView layout_found_space;
	TextView layout_found_foot;
	TextView layout_found_heppy;
	/**
	 * Inflates pop_found at one third of the screen width (1080 px gives 360) and makes it
	 * focusable. It registers this activity as the click handler of its four entries and shows it
	 * below the chooser.
	 */
	private void initPopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_found, null);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int width2 = width/3;
		popupWindow = new PopupWindow(contentView, width2, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		layout_found_hotel = (TextView) contentView.findViewById(R.id.layout_found_hotel);
		layout_found_space = (TextView) contentView.findViewById(R.id.layout_found_space);
		layout_found_foot = (TextView) contentView.findViewById(R.id.layout_found_foot);
		layout_found_heppy = (TextView) contentView.findViewById(R.id.layout_found_heppy);
		layout_found_hotel.setOnClickListener(this);
		layout_found_space.setOnClickListener(this);
		layout_found_foot.setOnClickListener(this);
		layout_found_heppy.setOnClickListener(this);
		popupWindow.showAsDropDown(tv_found_choose);
		
		// Reached only by touches on parts of the content that no entry handles. It closes the
		// popup and clears the field, so the next chooser tap builds a new one. Returning false
		// leaves the event unconsumed.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null
						&& popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 对返回结果解析，给控件赋值
		if (data == null)
			return;
		switch (requestCode) {
		case SearchCity:
			// Only fills the search box; the search itself runs when Enter is pressed.
			String str = data.getStringExtra("searchStr");
			edit_found_search.setText(str);
			
			
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/** 返回键       */ 
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open popup; a second back finishes the activity.
			if (popupWindow!=null&&popupWindow.isShowing()) {
				popupWindow.dismiss();
				Log.i("My Tag", "返回退出pop彈框");
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
