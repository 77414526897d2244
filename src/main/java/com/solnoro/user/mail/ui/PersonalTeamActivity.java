/*
 * Lists the user's private groups in a pull-to-refresh list. The right title button opens
 * CreateTeamActivity, and tapping a row opens PersonalTeamDetailActivity with that group's id as
 * the "groupid" extra. MyAsyn fetches the group list on every onResume and on each pull-down, so
 * the list reloads when the user returns from either screen. onResult builds a new
 * PersonalTeamAdapter only when the returned list is non-empty, shows the message otherwise, and
 * always ends the refresh animation.
 */
package com.solnoro.user.mail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnoro.user.R;
import com.solnoro.user.adapter.PersonalTeamAdapter;
import com.solnoro.user.adapter.ReleaseTypeAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.entity.ReleaseTypeBean;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalTeamActivity extends BaseActivity {
	  private PullToRefreshListView listView;
	  private ReleaseTypeAdapter mReleaseTypeAdapter;
	private PersonalTeamAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_team_layout);
		SetTitle("私人群组");
		SetRightTitleAndListener("创 建", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PersonalTeamActivity.this,CreateTeamActivity.class));
			}
		});
		initView();

	}

	private void initView() {
		listView = (PullToRefreshListView) this.findViewById(R.id.listView);
		// Only pull-down is enabled, so there is no pull-up loading of further pages.
		listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Called with no arguments, because doInBackground ignores both what and params.
				new MyAsyn().execute();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// position - 1 skips the pull-to-refresh header row
				startActivity(new Intent(PersonalTeamActivity.this,PersonalTeamDetailActivity.class).putExtra("groupid", adapter.getItem(position-1).getId().toString()));
			}
			});
		
	}

	private void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so the first load starts here.
		new MyAsyn().execute();
	}

	/**
	 * Builds twenty sample beans with ids "0" to "19", names and slogans numbered 1 to 20, and a
	 * fixed num of "30/90".
	 */
	public static List<ReleaseTypeBean> GetList() {
		List<ReleaseTypeBean> list = new ArrayList<ReleaseTypeBean>();
		for (int i = 0; i < 20; i++) {
			ReleaseTypeBean bean = new ReleaseTypeBean();
			bean.setId(i + "");
			bean.setName("私人群组" + (i + 1));
			bean.setNum("30/90");
			bean.setSign("口号" + (i + 1));
			list.add(bean);
		}
		return list;
	}

	class MyAsyn extends AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			// Sends only hash and mobile, with no memberId.
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash",PreferenceHelper.getHash(mContext));
    		map.put("mobile",PreferenceHelper.getmobile(mContext));
			
			return BaseApplication.mApplication.task.CommonPost("https://www.app.example/app-mobile/contacts/myGroup.cawis?", map, GroupEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<GroupEntity> re = (Result<GroupEntity>) result;
			if(re.getType()==1){
				// With an empty list the previous adapter stays, so rows from an earlier load
				// remain on screen.
				if(re.list.size()>0){
					adapter = new PersonalTeamAdapter(mActivity,re.list);
					listView.setAdapter(adapter);
				}else{
					showText(re.getMsg());
				}
			}else{
				showText(re.getMsg());
			}
			// Reached on every branch, so the pull-down spinner stops whatever the result.
			listView.onRefreshComplete();
		}
		
		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(mContext);
		}
		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(mContext);
		}
	}


}
