/*
 * Lets the user pick one of their groups and hands that choice back to the screen that opened this
 * one. At creation a background POST sends the stored hash, member id, mobile and a fixed "80x80"
 * size string, and the reply is parsed as a list of GroupEntity. On success the rows go into a
 * ReleaseTypeAdapter, which reports each check through DoChecked. DoChecked writes groupId and
 * groupName, and the send action reads them. Sending returns result code 7 with both values, or
 * shows a message if no group has been chosen yet.
 */
package com.solnoro.user.tourism.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.ReleaseTypeAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.entity.ReleaseTypeBean;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.MyListView;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishCircleActivity extends BaseActivity implements ReleaseTypeAdapter.OnCheckChooseClickListener {
	private MyListView listView;
	private ReleaseTypeAdapter mReleaseTypeAdapter;
	private TextView tishi;
	/**
	 * An empty string means no group is chosen yet, because the send action tests for exactly
	 * that.
	 */
	private String groupId="";
	private String groupName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publishcircle_type_layout);
		SetTitle("发布圈子");
		listView=(MyListView) findViewById(R.id.listView);
		tishi=(TextView) findViewById(R.id.destination_sure);
		
		SetRightTitleAndListener("发送", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The screen can only close through this branch once DoChecked has stored a
				// non-empty id.
				if(!StringUtils.isNullOrEmpty(groupId)) {
					Intent in=new Intent(PublishCircleActivity.this, AddLineActivity.class);
					in.putExtra("groupId", groupId);
					in.putExtra("groupName", groupName);
					setResult(7, in);
					finish();
				} else {
					showText("最少选择一个类型");
				}
			}
		});
		// Runs through onPreExecute, which shows the progress dialog, and later onPreResult, which
		// dismisses it.
		new MyAnsy().execute();
	}
	
	/**
	 * Builds 20 sample beans with ids "0" to "19", names and slogans numbered 1 to 20, and the
	 * fixed num "30/90".
	 */
	public static List<ReleaseTypeBean> GetList() {
		List<ReleaseTypeBean> list=new ArrayList<ReleaseTypeBean>();
		for (int i = 0; i < 20; i++) {
			ReleaseTypeBean bean=new ReleaseTypeBean();
			bean.setId(i+"");
			bean.setName("发送类型"+(i+1));
			bean.setNum("30/90");
			bean.setSign("口号"+(i+1));
			list.add(bean);
		}
		return list;
	}
	
	@Override
	public void DoChecked(int position,String myGroupId, String myGroupName) {
		groupId=myGroupId.toString();
		groupName=myGroupName.toString();
	}
	
	class MyAnsy extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... param)
				throws AppException {
			Map<String, String> map=new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(mActivity));
			map.put("memberId", PreferenceHelper.getUserID(mActivity));
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("size", "80x80");
			return BaseApplication.mApplication.task.CommonPost("https://www.tourapp.example/tour-mobile/contacts/myGroup.cawis?", map, GroupEntity.class.getSimpleName());
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<GroupEntity> re=(Result<GroupEntity>) result;
			// Type 1 counts as success. A non-empty list shows the list view and hides tishi. An
			// empty list, or any other type with its server message, shows tishi instead.
			if(re.getType()==1) {
				if(re.list.size()>0) {
					listView.setVisibility(View.VISIBLE);
					tishi.setVisibility(View.GONE);
					 
					// Each result builds a new adapter from a fresh copy, and the listener is
					// registered again on that adapter.
					List<GroupEntity> mylist=new ArrayList<GroupEntity>();
					for (int i = 0; i < re.list.size(); i++) {
						GroupEntity bean=re.list.get(i);
						mylist.add(bean);
					}
					
					mReleaseTypeAdapter=new ReleaseTypeAdapter(PublishCircleActivity.this, mylist);
					listView.setAdapter(mReleaseTypeAdapter);
					mReleaseTypeAdapter.SetOnCheckChooseClickListener(PublishCircleActivity.this);
				} else {
					tishi.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			} else {
				showText(re.getMsg());
				tishi.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
		
		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(PublishCircleActivity.this);
		}
		
		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(PublishCircleActivity.this);
		}
	}
}
