/*
 * Shows one day of a shared route, listing the entries for the route id and day passed in the
 * Intent, with a bottom bar for back, tracking, comment, like and share. All server calls go
 * through MyAsyn with task codes 1 (day detail), 2 (tracking), 3 (like) and 4 (comment). Code 1
 * runs once on creation and the others from bar taps; tracking first asks for confirmation in a
 * bottom dialog. Codes 2 to 4 only show the server's message, whatever the outcome. Every request
 * shows a progress dialog that is dismissed when its result returns.
 */
package com.solnoro.user.tourism.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.MyLineSharingAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.LineBean;
import com.solnoro.user.entity.MyLineSharingEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.person.ui.MyTrackingActivity;
import com.solnoro.user.person.ui.ShareLineActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLineSharingActivity extends BaseActivity implements View.OnClickListener,MyLineSharingAdapter.DetailsListener
{
	private TextView tv_myline_back ;
	private TextView tv_myline_track ;
	private TextView tv_myline_comment ;
	private TextView tv_myline_zambia ;
	private TextView tv_myline_share ;
	private ListView listView_mylines;
	private MyLineSharingAdapter adapter ;
	/**
	 * Filled from the "lineid" extra and sent as lineId; it is also forwarded to
	 * ShareLineActivity.
	 */
	private String lineid = "" ;
	/**
	 * Filled from the "data" extra and sent as dayNum in the day-detail request.
	 */
	private String dayNum = "" ;
	private TextView tv_sharing ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read before initview, because initview starts the request that uses
		// them.
		lineid = getIntent().getStringExtra("lineid");
		dayNum =getIntent().getStringExtra("data");
		setContentView(R.layout.person_mylinesharing);
		SetTitle("分享");
		SetRightTitleAndListener("实时分享", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		initview();
	}
	private void initview() 
	{
		tv_sharing = (TextView) findViewById(R.id.tv_sharing);
		tv_myline_back = (TextView) findViewById(R.id.tv_myline_back);
		tv_myline_track = (TextView) findViewById(R.id.tv_myline_track);
		tv_myline_comment = (TextView) findViewById(R.id.tv_myline_comment);
		tv_myline_zambia = (TextView) findViewById(R.id.tv_myline_zambia);
		tv_myline_share = (TextView) findViewById(R.id.tv_myline_share);
		
		tv_myline_back.setOnClickListener(this);
		tv_myline_track.setOnClickListener(this);
		tv_myline_comment.setOnClickListener(this);
		tv_myline_zambia.setOnClickListener(this);
		tv_myline_share.setOnClickListener(this);
		
		
		listView_mylines = (ListView) findViewById(R.id.listView_mylines);
		// tv_sharing is shown while the list has no rows.
		listView_mylines.setEmptyView(tv_sharing);
		listView_mylines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Every row opens MyTrackingActivity with no extras, whatever its position.
				startActivity(new Intent(MyLineSharingActivity.this,MyTrackingActivity.class));
			}
		});
		
		// Runs after all views are found, because onResult sets the adapter on listView_mylines.
		new MyAsyn().execute(1);
	}
	/**
	 * Builds five local entries whose day labels count from 1 to 5, without any network request.
	 */
	private List<MyLineSharingEntity> Getlist()
	{
		List<MyLineSharingEntity> list = new ArrayList<MyLineSharingEntity>();
		for (int i = 0; i < 5; i++) {
			MyLineSharingEntity bean = new MyLineSharingEntity();
			bean.setDayNum("第"+(i+1)+"天");
			list.add(bean);
		}
		return list;
	}
	
	class MyAsyn extends AsyncTask<String,Object> 
	{
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			switch (what) 
			{
				case 1:
					Map<String, String> map = new HashMap<String, String>();
					map.put("mobile",PreferenceHelper.getmobile(MyLineSharingActivity.this));
					map.put("hash", PreferenceHelper.getHash(MyLineSharingActivity.this));
					map.put("lineId", lineid);
					map.put("dayNum",dayNum);
					return BaseApplication.mApplication.task.CommonPost(
							"https://www.tour-service.example/app-mobile/contacts/lineDayDetail.cawis?", map,MyLineSharingEntity.class.getSimpleName());
					
				case 2://定位追踪
					Map<String, String> trackMap = new HashMap<String, String>();
					trackMap.put("", "");
					trackMap.put("", "");
					trackMap.put("", "");
					trackMap.put("", "");
					trackMap.put("", "");
					return BaseApplication.mApplication.task.CommonPost(
							"https://www.tour-service.example/app-mobile/me/addDiscover.cawis?", trackMap,LineBean.class.getSimpleName());
				case 3:	//点赞
					Map<String, String> likeMap = new HashMap<String, String>();
					likeMap.put("", "");
					likeMap.put("", "");
					likeMap.put("", "");
					likeMap.put("", "");
					likeMap.put("", "");
					return BaseApplication.mApplication.task.CommonPost(
							"https://www.tour-service.example/app-mobile/me/addDiscover.cawis?", likeMap,LineBean.class.getSimpleName());
				case 4://评论
					Map<String, String> commentMap = new HashMap<String, String>();
					commentMap.put("", "");
					commentMap.put("", "");
					commentMap.put("", "");
					commentMap.put("", "");
					commentMap.put("", "");
					return BaseApplication.mApplication.task.CommonPost(
							"https://www.tour-service.example/app-mobile/me/addDiscover.cawis?", commentMap,LineBean.class.getSimpleName());
				default:
					break;
			}
			return null;
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<MyLineSharingEntity> re = null ;
			Result<LineBean> re2 = null ;
			switch (what) 
			{
				case 1:
					re = (Result<MyLineSharingEntity>)result;
					// On type 1, a new adapter replaces the list with re.list; otherwise the
					// server message is shown.
					if(re.getType()==1)
					{
						adapter = new MyLineSharingAdapter(MyLineSharingActivity.this, re.list);
						listView_mylines.setAdapter(adapter);
						setListViewHeightBasedOnChildren(listView_mylines);
					}else {
						showText(re.getMsg());
					}
					break;
				// Codes 2 to 4 show the server's message in both branches, so the user sees the
				// outcome either way.
				case 2:
					re2 = (Result<LineBean>)result;
					if(re2.getType() ==1 )
					{
						showText(re2.getMsg());
					}else {
						showText(re2.getMsg());
					}
					break ;
				case 3:
					re2 = (Result<LineBean>)result;
					if(re2.getType() ==1 )
					{
						showText(re2.getMsg());
					}else {
						showText(re2.getMsg());
					}
					break ;
				case 4:
					re2 = (Result<LineBean>)result;
					if(re2.getType() ==1 )
					{
						showText(re2.getMsg());
					}else {
						showText(re2.getMsg());
					}
					break ;
				default:
					break;
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// The dialog appears for every task code, including the like and comment requests.
			showProgressDialog(MyLineSharingActivity.this);
		}
		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// Dismissed on both success and failure.
			dismissProgressDialog(MyLineSharingActivity.this);
		}
	}
	private void initdate() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.tv_myline_back:
				finish();
				break;
			case R.id.tv_myline_track:
				Log.i("My Tag", " 定位追踪.............");
				// Tracking goes through the confirmation dialog before request 2, while comment
				// and like send at once.
				MyDialog();
				break;
			case R.id.tv_myline_comment:
				Log.i("My Tag", "评论.............");
				new MyAsyn().execute(4);
				break;
			case R.id.tv_myline_zambia:
				Log.i("My Tag", "赞.............");
				new MyAsyn().execute(3);
				break;
			case R.id.tv_myline_share:
				// Only the route id is passed; the share screen gets no day number.
				startActivity(new Intent(MyLineSharingActivity.this,ShareLineActivity.class).putExtra("lineid", lineid));
				Log.i("My Tag", "分享.............");
				break;
			
			default:
				break;
		}
	}
	@Override
	public void DoDetails(int position) {
		Log.i("My Tag", "分享的线路详情");
	}
	private void  MyDialog() {
		final Dialog mDialog = new Dialog(MyLineSharingActivity.this, R.style.MyDialogStyleBottom);
		mDialog.setContentView(R.layout.dialog_finish_layout);
		
		TextView btn_cancel = (TextView) mDialog.findViewById(R.id.btn_cancel);
		TextView btn_sure = (TextView) mDialog.findViewById(R.id.btn_sure);
		
		TextView tv_mytext = (TextView) mDialog.findViewById(R.id.tv_mytext);
		tv_mytext.setText("您确定要追踪此次线路吗？");
		// The labels are crossed relative to the ids: btn_cancel carries the confirm text and
		// starts tracking, while btn_sure carries the cancel text and only closes the dialog.
		btn_cancel.setText("确定");
		btn_sure.setText("取消");
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// The dialog is closed first, then the tracking request starts with its own
				// progress dialog.
				new MyAsyn().execute(2);
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
	
	
	
}
