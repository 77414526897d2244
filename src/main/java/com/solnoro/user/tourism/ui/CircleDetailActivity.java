/*
 * Shows a paged, searchable list of travel lines for one group, fetched ten rows at a time by
 * MyAsyn, and lets the user open a line or start adding a new one. The current page number lives
 * in the list view's tag. Every fresh search, every pull-down and the delayed first load reset it
 * to "1", pull-up increments it, and onResult reads it back to decide between replacing and
 * appending rows. edit_str holds the active search text so paging keeps the same filter. The right
 * title button opens a dialog whose city field launches ChooseCityListActivity; the chosen city
 * returns through onActivityResult and unlocks the dialog's confirm button, which opens
 * AddLineActivity.
 */
package com.solnoro.user.tourism.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnoro.user.R;
import com.solnoro.user.adapter.CircleDetailListAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.CircleDetailListEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CircleDetailActivity extends BaseActivity implements View.OnClickListener{
	private EditText edit_search;
	private  ImageView btn_voice;
	private PullToRefreshListView listView;
	private CircleDetailListAdapter adapter;

	private String title = "";
	private String groupId = "";
	private TextView circleid;
	private TextView brn_cancel;
	/**
	 * Request code handled in onActivityResult; it fills the dialog's city label with the returned
	 * province and city names.
	 */
	private static final int GetCity = 0;
	/**
	 * Equal to the result code ChooseCityListActivity sets, though onActivityResult matches only
	 * on the request code.
	 */
	private static final int MyChooseCity = 3;
	private int size;
	private String cityid="";
	private String cityname="";
	private String provincename="";
	private String provinceid="";
	/**
	 * Dialog views are created anew on each ShowDialog and stay null until the dialog first opens,
	 * so results that touch them must come from that dialog.
	 */
	private TextView ed_choosecity;
	private ImageView iv_delete;
	private TextView btn_sure;
	private RelativeLayout tl_0101;
	private LinearLayout ll_choosecity;
	private ImageView img_delete;
	private static final int SearchCity = 6;
	/**
	 * City id and name returned by ChooseCityListActivity and forwarded to AddLineActivity as
	 * cityId and cityName.
	 */
	String myid="";
	String myname ="";
	/**
	 * Current search text; each page request sends it so that paging keeps the same filter.
	 */
	String edit_str="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_detail_layout);
		title = getIntent().getStringExtra("title");
		// A title of "城市" selects city mode, which reads cityid and cityname and shows the city
		// name; any other non-empty title is shown as is and supplies groupId, which every list
		// request sends.
		if (!StringUtils.isNullOrEmpty(title) && StringUtils.isEquals(title, "城市")) {
			cityid = getIntent().getStringExtra("cityid");
			cityname = getIntent().getStringExtra("cityname");
			SetTitle(cityname);
		} else if (!StringUtils.isNullOrEmpty(title) && !StringUtils.isEquals(title, "城市")) {
			groupId =  getIntent().getStringExtra("groupId");
			SetTitle(title);
		}
		SetRightTitleAndListener("添加线路", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShowDialog();
			}
		});
		initView();
		initData();
	}

	private void initView() {
		edit_search = (EditText) findViewById(R.id.edit_search);
		btn_voice = (ImageView) findViewById(R.id.btn_voice);
		circleid = (TextView) findViewById(R.id.circleid);
		brn_cancel=(TextView) findViewById(R.id.brn_cancel);
		img_delete = (ImageView) findViewById(R.id.img_delete);
		brn_cancel.setOnClickListener(this);
		img_delete.setOnClickListener(this);
		edit_search.setOnKeyListener(onKeyListener);
		btn_voice.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.group_listView);
		// BOTH enables pull-down to reload and pull-up to fetch the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				listView.setTag("1");
				new MyAsyn().execute(1,edit_str,"1");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Reads the page from the tag: "1" after a reload gives page 2, then 3 on the next
				// pull, so the tag always holds the page being requested.
				int page = StringUtils.toInt(listView.getTag()) + 1;
				listView.setTag(page);
				new MyAsyn().execute(1,edit_str,String.valueOf(page));
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(CircleDetailActivity.this, TeamDetailActivity.class);
				// Positions are one higher than adapter indexes because the refreshable list
				// counts its header as row 0.
				intent.putExtra("title", adapter.getItem(arg2-1).getTravelLineName());
				intent.putExtra("id", adapter.getItem(arg2-1).getId());
				intent.putExtra("groupId", groupId);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// Runs once, 500 ms after onCreate, showing the refresh indicator and requesting page 1
		// with the still-empty search text.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setRefreshing();
				// setRefreshing() of pull-to-refresh 2.1.1 does not call the listener
				listView.setTag("1");
				new MyAsyn().execute(1,edit_str,"1");
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brn_cancel:
			finish();
			break;

		case R.id.btn_voice:
			// Asks SearchCityActivity for a search string, which comes back under "searchStr".
			startActivityForResult(new Intent(CircleDetailActivity.this, SearchCityActivity.class),SearchCity);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, such as from a screen that returns nothing, is ignored; resultCode
		// itself is never checked.
		if(data!=null){
			switch (requestCode) {
			case SearchCity:
				if(data!=null){
	               String str = data.getStringExtra("searchStr");
	               edit_search.setText(str);
	               // The returned text replaces the typed search and restarts paging from page 1.
	               listView.setTag("1");
	               edit_str=str;
	   			   new MyAsyn().execute(1,str,"1");
				}
				break;
			case GetCity:
				if(data!=null){
					cityid = data.getStringExtra("cityid");
					cityname = data.getStringExtra("cityname");
					provincename = data.getStringExtra("provincename");
					provinceid = data.getStringExtra("provinceid");
					// Shows "province-city"; ed_choosecity must already exist from ShowDialog.
					ed_choosecity.setText(provincename+"-"+cityname);
				}
				break;
			case MyChooseCity:
				myid = data.getStringExtra("myid");
				myname = data.getStringExtra("myname");
				btn_sure.setBackgroundResource(R.drawable.btn_next_enter);
				// The tag "1" is what btn_sure checks; the new background shows that the dialog
				// can now be confirmed.
				ed_choosecity.setTag("1");
				ed_choosecity.setText(myname);
				break;
			default:
				break;
			}
		}

	}
	private void ShowDialog() {
		// A new dialog and new view references are made on every call, so a fresh city field has
		// no tag and the user must choose a city again before confirming.
		final Dialog mDialog = new Dialog(this,R.style.MyDialogStyleBottom);
		mDialog.setContentView(R.layout.dialog_choose_a_city_layout);
		ed_choosecity = (TextView) mDialog.findViewById(R.id.ed_choosecity);
		btn_sure = (TextView) mDialog.findViewById(R.id.btn_sure);
		ll_choosecity = (LinearLayout)mDialog.findViewById(R.id.ll_choosecity);
		iv_delete = (ImageView)mDialog.findViewById(R.id.iv_delete);
		tl_0101 = (RelativeLayout)mDialog.findViewById(R.id.tl_0101);
		
		iv_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});
		ed_choosecity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// mytype "1" is what makes ChooseCityListActivity return its choice, which arrives
				// under MyChooseCity.
				startActivityForResult(new Intent(CircleDetailActivity.this,ChooseCityListActivity.class).putExtra("mytype", "1"), MyChooseCity);
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Proceeds only after a city result has tagged the field; otherwise the dialog
				// stays open and shows a prompt.
				if("1".equals(ed_choosecity.getTag()))
				{
					startActivity(new Intent(CircleDetailActivity.this, AddLineActivity.class).putExtra("cityName", myname).putExtra("cityId", myid));
					mDialog.dismiss();
				}else
				{
					showText("请最少选择一个目的地");
				}
				
				
			}
		});
		mDialog.show();
	}
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// 如果是回车键去掉键盘
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Only the key-down of Enter is handled, so the matching key-up falls through and
				// returns false.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {

					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				// A non-empty box becomes the new filter and an empty one clears edit_str to bring
				// back the full list; both restart at page 1.
				if(!StringUtils.isEmptyOrNull(edit_search.getText().toString())){
					
					edit_str=edit_search.getText().toString();
					listView.setTag("1");
					new MyAsyn().execute(1,edit_str,"1");
				}else{
					edit_str="";
					listView.setTag("1");
					new MyAsyn().execute(1,"","1");
				}
				return true;
			}

			return false;
		}
	};
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			Object  object=null;
			Map<String, String> map = null;
			// Only request kind 1 is handled; any other value returns null.
			switch (what) {
			case 1:
			   	 map = new HashMap<String, String>();
					 map.put("memberId", PreferenceHelper.getUserID(mActivity));
					 map.put("page", params[1]);
					 // Ten rows per page; params arrive as [search text, page] after the leading
					 // request kind passed to execute.
					 map.put("rows", "10");
					 map.put("groupId", groupId);
					 map.put("activeFlag", "1");
					 map.put("destinationName", params[0]);
					 map.put("mobile", PreferenceHelper.getmobile(mActivity));
				     map.put("hash", PreferenceHelper.getHash(mActivity));
				     object = BaseApplication.mApplication.task.CommonPost("https://www.travel-app.example/app-mobile/group/lineListByGroup.cawis?", map, CircleDetailListEntity.class.getSimpleName());
				  break;
			default:
				break;
			}
			return object;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			case 1:
				Result<CircleDetailListEntity> re = (Result<CircleDetailListEntity>) result;
				if (re.getType() ==1) {
					// The tag still holds the requested page, so page 1 replaces the list and
					// later pages append to it.
					int page = StringUtils.toInt(listView.getTag());
					// With no adapter yet, even a later page is shown as a new list rather than
					// appended.
					if (page == 1 || adapter == null) {
						if (adapter != null) {
							adapter.clear();
						}
						// An empty first page hides the list and shows the circleid text view
						// instead.
						if (re.getList().size() > 0) {
							circleid.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							adapter = new CircleDetailListAdapter(mActivity, re.list);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							listView.setVisibility(View.GONE);
							circleid.setVisibility(View.VISIBLE);
						}
						// Every branch for kind 1 calls onRefreshComplete, so the pull indicator
						// always stops.
						listView.onRefreshComplete();
					} else {
						// An empty later page appends nothing but still ends the refresh.
						if (re.list.size() > 0) {
							adapter.addAll(re.list);
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
					}
				}else{
					// On a failed response the rows stay as they were and the server message is
					// shown.
					listView.onRefreshComplete();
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
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
		}
	}
	
}
