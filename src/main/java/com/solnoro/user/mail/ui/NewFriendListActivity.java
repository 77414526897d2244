/*
 * Shows a list of friend candidates. The list is first filled from a request for people who asked
 * to add the user, then replaced by keyword search results as the user types. initView binds the
 * views and starts the GETADDMEList request, so the list loads as soon as the screen opens. All
 * network work goes through the inner MyAsyn task: doInBackground picks one of three POST requests
 * by the integer code passed to execute, and onResult casts the reply to Result<FriendBean>. It
 * then either rebuilds the adapter or shows the server message. Each rebuilt adapter registers
 * this activity again as its add-friend listener, and that callback starts the ADD request.
 */
package com.solnoro.user.mail.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.NewFriendAdapter;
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

public class NewFriendListActivity extends BaseActivity implements
		NewFriendAdapter.OnAddFriendClickListener {
	private ListView listView;
	private NewFriendAdapter mNewFriendAdapter;

	/**
	 * Request codes passed as the first argument to execute and used as switch keys in both
	 * doInBackground and onResult, so they must stay distinct.
	 */
	private static final int SEARCH = 1;
	private static final int ADD = 2;
	private EditText edit_search;
	private static final int GETADDMEList = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_friend_list_layout);
		SetTitle("搜索结果");
		initView();

		edit_search.addTextChangedListener(new TextWatcher() {
			// Holds the text length taken just before each edit, so afterTextChanged can tell
			// typing from deleting.
			int edlenght = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				edlenght = edit_search.getText().length();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A search runs only when the text is over five characters and the edit made it
				// longer. From 5 to 6 characters a search starts; from 7 down to 6 only a log line
				// is written. Each qualifying keystroke starts its own request.
				if (s.length() != 0) {
					if (s.length() > 5) {
						if (edit_search.getText().length() > edlenght) {
							new MyAsyn().execute(SEARCH);
						} else {
							Log.i("My Tag", "搜索好友的参数在减少");
						}

					}
				}
			}
		});

	}

	private void initView() {
		edit_search = (EditText) this.findViewById(R.id.friend_edit_search);
		listView = (ListView) this.findViewById(R.id.friend_listView);

		// Runs after listView is bound, because onResult sets the adapter on it.
		new MyAsyn().execute(GETADDMEList);
	}

	private void initData() {
		mNewFriendAdapter = new NewFriendAdapter(mActivity, GetList());
		listView.setAdapter(mNewFriendAdapter);
		mNewFriendAdapter.SetOnAddFriendClickListener(this);
	}

	/**
	 * Builds ten local sample beans: indexes 0–5 get type and sex "1", indexes 6–8 get "2", and
	 * index 9 gets type "3" with sex "1". Nicknames are numbered 1 to 10.
	 */
	public List<FriendBean> GetList() {
		List<FriendBean> list = new ArrayList<FriendBean>();
		for (int i = 0; i < 10; i++) {
			FriendBean bean = new FriendBean();
			if (i <= 5) {// 男
				bean.setType("1");
				bean.setSex("1");
			} else if (i >= 6 && i <= 8) {// 好友请求
				bean.setType("2");
				bean.setSex("2");
			} else if (i > 8) {
				bean.setType("3");
				bean.setSex("1");
			}
			bean.setNickName("用户名称" + (i + 1));
			list.add(bean);
		}
		return list;
	}

	@Override
	public void DoAddFriend(int position) {
		// getItem resolves against whichever adapter is currently set, so the id comes from the
		// most recently loaded list; it arrives in doInBackground as params[0].
		new MyAsyn().execute(ADD, mNewFriendAdapter.getItem(position).getId());
	}

	class MyAsyn extends AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			// Stays null if the code matches no case.
			Object object = null;
			switch (what) {
			case SEARCH:
				Map<String, String> map1 = new HashMap<String, String>();
				// All three requests send the same hash, memberId and mobile from
				// PreferenceHelper; only the last key differs.
				map1.put("hash", PreferenceHelper.getHash(mActivity));
				map1.put("memberId", PreferenceHelper.getUserID(mActivity));
				map1.put("mobile", PreferenceHelper.getmobile(mActivity));
				// The keywords are the field's text at the moment the task runs.
				map1.put("keywords", edit_search.getText().toString());
				object = BaseApplication.mApplication.task.CommonPost(
						"https://www.app.example/app-mobile/contacts/searchFriend.cawis?", map1,
						FriendBean.class.getSimpleName());
				break;
			case ADD:
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("hash", PreferenceHelper.getHash(mActivity));
				map2.put("memberId", PreferenceHelper.getUserID(mActivity));
				map2.put("mobile", PreferenceHelper.getmobile(mActivity));
				map2.put("friendId", params[0]);
				// ADD uses CommonPostBean, while the list requests use CommonPost, whose reply
				// onResult reads through re.list.
				object = BaseApplication.mApplication.task
						.CommonPostBean("https://www.app.example/app-mobile/contacts/addFriend.cawis?", map2,
								FriendBean.class.getSimpleName());
				break;
			case GETADDMEList:
				Map<String, String> map = new HashMap<String, String>();
				map.put("hash", PreferenceHelper.getHash(mActivity));
				map.put("memberId", PreferenceHelper.getUserID(mActivity));
				map.put("mobile", PreferenceHelper.getmobile(mActivity));
				map.put("key", "");
				object = BaseApplication.mApplication.task.CommonPost(
						"https://www.app.example/app-mobile/contacts/approveFriend.cawis?", map,
						FriendBean.class.getSimpleName());
				break;

			}
			return object;
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);

			switch (what) {
			case SEARCH:
				// Type 1 means success. A fresh adapter replaces the old one instead of updating
				// it, so the click listener must be set again each time.
				Result<FriendBean> re1 = (Result<FriendBean>) result;
				if (re1.getType() == 1) {

					mNewFriendAdapter = new NewFriendAdapter(mActivity, re1.list);
					listView.setAdapter(mNewFriendAdapter);
					mNewFriendAdapter.SetOnAddFriendClickListener(NewFriendListActivity.this);

				} else {
					showText(re1.getMsg());
				}
				break;
			case ADD:
				Result<FriendBean> re2 = (Result<FriendBean>) result;
				if (re2.getType() == 1) {
					// The server message is shown in both outcomes, and the list is left unchanged
					// after an add.
					showText(re2.getMsg());
				} else {
					showText(re2.getMsg());
				}
				break;
			case GETADDMEList:
				Result<FriendBean> re3 = (Result<FriendBean>) result;
				if (re3.getType() == 1) {
					mNewFriendAdapter = new NewFriendAdapter(mActivity, re3.list);
					listView.setAdapter(mNewFriendAdapter);
					mNewFriendAdapter
							.SetOnAddFriendClickListener(NewFriendListActivity.this);

				} else {
					showText(re3.getMsg());
				}
				break;

			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// Each request shows the dialog here, and onPreResult dismisses it before onResult
			// runs.
			showProgressDialog(mActivity);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(mActivity);
		}

	}

}
