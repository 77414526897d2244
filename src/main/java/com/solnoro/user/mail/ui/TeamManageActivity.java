/*
 * Shows the members of one group in a grid and offers removal of the group or a member, all
 * through one AsyncTask subclass whose what code picks the request. onCreate reads the group id
 * from the Intent, starts the member fetch and wires the grid's item clicks. The adapter exists
 * only after that fetch succeeds. Every request sends the same groupId with the stored hash and
 * mobile, and member removal also passes the tapped item's id as its single parameter. Other
 * clicks open the application list, chat settings, a friend list or a user page.
 */
package com.solnoro.user.mail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.UserGridViewAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamManageActivity extends BaseActivity implements OnClickListener {
	private GridView gridView;
	private RelativeLayout layout01;
	private TextView btn_delete;
	private String title;
	private UserGridViewAdapter mAdapter;
	/**
	 * Request codes passed to MyAsyn.execute; doInBackground and onResult switch on them to choose
	 * the endpoint and how the reply is handled.
	 */
	private static final int GetList = 0;
	private static final int Del = 1;
	private static final int DelMember = 2;
	private String groupId = "";
	/**
	 * Sent unchanged with the member fetch; nothing in this class assigns it, so the request
	 * always carries an empty string.
	 */
	private String activeFlag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching Intent must carry groupid; if the extra is missing, toString() on the null
		// it returns throws here.
		groupId = getIntent().getStringExtra("groupid").toString();

		setContentView(R.layout.team_manage_layout);
		title = getIntent().getStringExtra("title");
		SetTitle(title);
		SetRightTitleAndListener("管理", new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				startActivity(new Intent(TeamManageActivity.this,
						ChatSettingActivity.class).putExtra("flag", "群"));
			}
		});
		initView();
		// The fetch is asynchronous, so mAdapter stays null until its reply arrives; initData only
		// registers the listener, which reads mAdapter at click time.
		new MyAsyn().execute(GetList);
		initData();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridView);
		layout01 = (RelativeLayout) findViewById(R.id.layout01);
		btn_delete = (TextView) findViewById(R.id.btn_delete);

		layout01.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}

	private void initData() {
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Positions are counted from the end of the adapter. With 10 items, position 9
				// sends a member-removal request with that item's id, position 8 opens
				// NewFriendListActivity, and positions 0 to 7 open UserCenterActivity.
				if (position == mAdapter.getCount() - 1) {
					new MyAsyn().execute(DelMember,
							mAdapter.getItem(position).getId()
									.toString());
				} else if (position == mAdapter.getCount() - 2) {
					startActivity(new Intent(TeamManageActivity.this,
							NewFriendListActivity.class));
				} else {
					startActivity(new Intent(TeamManageActivity.this,
							UserCenterActivity.class));
				}

			}
		});
	}

	/**
	 * Builds 30 FriendBean entries whose nickname is the user prefix followed by a counter from 1
	 * to 30.
	 */
	private List<FriendBean> GetList() {
		List<FriendBean> list = new ArrayList<FriendBean>();
		for (int i = 0; i < 30; i++) {
			FriendBean bean = new FriendBean();
			bean.setNickName("用户" + (i + 1));
			list.add(bean);
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout01:
			startActivity(new Intent(TeamManageActivity.this,
					ApplyListActivity.class));
			break;
		case R.id.btn_delete:
			// Deletes the whole group; the reply is only shown as a message and the screen stays
			// open.
			new MyAsyn().execute(Del);
			break;
		default:
			break;
		}
	}

	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			// Stays null for an unknown what code, which onResult's default branch ignores.
			Object object = null;
			switch (what) {
			case GetList:
				Map<String, String> map = new HashMap<String, String>();
				map.put("hash", PreferenceHelper.getHash(mActivity));
				map.put("mobile", PreferenceHelper.getmobile(mActivity));
				map.put("groupId", groupId);
				map.put("activeFlag", activeFlag);
				object = BaseApplication.mApplication.task.CommonPost(
						"https://api.travel.example/mobile/group/groupMember.cawis?", map,
						FriendBean.class.getSimpleName());
				break;
			case Del:
				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("hash", PreferenceHelper.getHash(mActivity));
				map1.put("mobile", PreferenceHelper.getmobile(mActivity));
				map1.put("groupId", groupId);
				object = BaseApplication.mApplication.task.CommonPost(
						"https://api.travel.example/mobile/group/deleteGroup.cawis?", map1,
						FriendBean.class.getSimpleName());
				break;
			case DelMember:
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("hash", PreferenceHelper.getHash(mActivity));
				map2.put("mobile", PreferenceHelper.getmobile(mActivity));
				map2.put("groupId", groupId);
				// params[0] is the member id supplied by the grid click, so DelMember must be
				// executed with that argument.
				map2.put("memberId", params[0]);
				object = BaseApplication.mApplication.task.CommonPost(
						"https://api.travel.example/mobile/group/deleteGroupMember.cawis?", map2,
						FriendBean.class.getSimpleName());
				break;

			default:
				break;
			}
			return object;
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			case GetList:
				Result<FriendBean> re = (Result<FriendBean>) result;
				if (re.getType() == 1) {
					// The adapter is rebuilt from the server list on every successful fetch, then
					// the grid is resized to fit its children.
					mAdapter = new UserGridViewAdapter(mActivity, re.list);
					gridView.setAdapter(mAdapter);

					setGridViewHeightBasedOnChildren(gridView, 4);
				} else {
					showText(re.getMsg());
				}
				break;
			case Del:
				Result<FriendBean> re1 = (Result<FriendBean>) result;
				// Both branches show the server message, so success and failure differ only in its
				// text; the grid is not refetched after either delete.
				if (re1.getType() == 1) {
					showText(re1.getMsg());
				} else {
					showText(re1.getMsg());
				}
				break;
			case DelMember:
				Result<FriendBean> re2 = (Result<FriendBean>) result;
				if (re2.getType() == 1) {
					showText(re2.getMsg());
				} else {
					showText(re2.getMsg());
				}
				break;

			default:
				break;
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
