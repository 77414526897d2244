/*
 * Shows a paged, pull-to-refresh list of line entries fetched from the server, plus an add popup
 * opened from the title bar. initView loads page 1 at once; pulling down reloads page 1, pulling
 * up requests the next page, and pressing Enter in the search box reloads page 1. Every load goes
 * through MyAsync, whose result handler either replaces the adapter for page 1 or appends to it.
 * The current page number is kept as the list view's tag: each trigger sets it before starting the
 * task, and onResult reads it back to choose between replacing and appending.
 */
package com.solnoro.user.person.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnoro.user.R;
import com.solnoro.user.adapter.FarAwayAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.CallBean;
import com.solnoro.user.entity.FarAwayEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.tourism.ui.MyLineSharingActivity;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 身未动心已远
 * 
 */
public class FarAwayActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_search;
	private RelativeLayout rl_search;
	private PullToRefreshListView listView;
	private TextView empty;
	/**
	 * Built fresh by initPop each time it is opened; the popup's touch listener sets it back to
	 * null when it dismisses it.
	 */
	private PopupWindow window;
	private TextView pop_myforword, pop_time;

	private FarAwayAdapter adapter;
	/**
	 * Holds the last non-empty search text entered with Enter; pull-down and pull-up pass it along
	 * with the page string.
	 */
	private String edit_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_faraway);
		SetTitle("身未动  心已远");
		initView();
		SetRightTitleAndListener("添加", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the popup: a tap while it is showing closes it, and any other tap builds
				// and shows a new one.
				if (window != null && window.isShowing()) {
					window.dismiss();
				} else {
					initPop(FarAwayActivity.this);

				}
			}
		});
	}

	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.pl_pull_refresh_list);
		empty = (TextView) findViewById(R.id.empty);
		empty.setText("暂无数据！");
		listView.setEmptyView(empty);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_search.setVisibility(View.GONE);
		edit_search = (EditText) findViewById(R.id.edit_search);
		edit_search.setOnKeyListener(onKeyListener);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				listView.setTag("1");
				new MyAsync().execute(1, edit_str, "1");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The next page is the stored page plus one, so tag "1" after the first load gives
				// page 2. That value is stored back, so the following pull-up asks for page 3.
				int page = StringUtils.toInt(listView.getTag()) + 1;
				listView.setTag(page);
				new MyAsync().execute(1, edit_str, String.valueOf(page));
			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(FarAwayActivity.this, MyLineSharingActivity.class);
				// The clicked position is reduced by one before indexing the adapter, to map the
				// refreshable list's row to the adapter's item. The line id and day count are
				// passed to MyLineSharingActivity.
				in.putExtra("lineid", adapter.getItem(position - 1).getId());
				in.putExtra("data", adapter.getItem(position - 1).getDayNum());
				startActivity(in);
			}
		});
		// The tag must be set to page 1 before the first load, because onResult reads it to decide
		// that this result replaces the list.
		listView.setTag("1");
		new MyAsync().execute(1, "", "1");

	}

	private List<CallBean> initList() {
		List<CallBean> list = new ArrayList<CallBean>();
		for (int i = 0; i < 5; i++) {
			list.add(new CallBean(0, "拉拉了"));
		}
		return list;

	}

	private void initPop(Context context) {
		StringUtils.getScreenWidth(this);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_add, null);
		window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.showAtLocation(mTitleLayout, Gravity.RIGHT | Gravity.TOP, 0, 150);
		window.setFocusable(true);
		pop_myforword = (TextView) view.findViewById(R.id.pop_myforword);
		pop_time = (TextView) view.findViewById(R.id.pop_time);
		pop_time.setOnClickListener(this);
		pop_myforword.setOnClickListener(this);
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches that reach the popup's root view dismiss it and clear window, so the
				// title button builds a new popup next time; returning false leaves the event
				// unconsumed.
				if (window != null && window.isShowing()) {
					window.dismiss();
					window = null;
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_time:
			Log.i("My Tag", "时时添加....");
			// The popup is only dismissed here and window is not nulled; the title button's
			// isShowing check then sees it as closed and builds a new one.
			window.dismiss();
			break;
		case R.id.pop_myforword:
			Log.i("My Tag", "我的追踪....");
			Intent in = new Intent(FarAwayActivity.this, MyTrackingActivity.class);
			startActivity(in);
			window.dismiss();
			break;

		default:
			break;
		}

	}

	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acts only on the Enter key-down event, so the matching key-up does not start a
			// second load.
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				// Non-empty text is stored in edit_str and sent with page 1; empty text reloads
				// page 1 with an empty string.
				if (!StringUtils.isEmptyOrNull(edit_search.getText().toString())) {

					edit_str = edit_search.getText().toString();
					listView.setTag("1");
					new MyAsync().execute(1, edit_str, "1");
				} else {
					listView.setTag("1");
					new MyAsync().execute(1, "", "1");
				}
				// Returning true consumes the Enter key, so the EditText does not also handle it.
				return true;
			} else {
				return false;
			}
		}
	};

	private class MyAsync extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			Object object = null;
			switch (what) {
			case 1:
				Map<String, String> map = new HashMap<String, String>();
				map.put("mobile", PreferenceHelper.getmobile(FarAwayActivity.this));
				map.put("hash", PreferenceHelper.getHash(FarAwayActivity.this));
				map.put("rows", "10");
				// params[1] is the page string, which comes after the search text in each execute
				// call; rows fixes the page size at 10.
				map.put("page", params[1]);
				object = BaseApplication.mApplication.task.CommonPost("https://www.api-host.example/app-mobile/contacts/currentLine.cawis?", map,
						FarAwayEntity.class.getSimpleName());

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
				Result<FarAwayEntity> re = (Result<FarAwayEntity>) result;
				// Type 1 marks a successful response; any other type ends the refresh animation
				// and shows the server's message.
				if (re.getType() == 1) {
					int page = StringUtils.toInt(listView.getTag());

					// A first-page result, or any result before an adapter exists, replaces the
					// list. The old adapter is cleared, and a new one is installed only if rows
					// came back, so an empty first page leaves the cleared list and the empty view
					// showing.
					if (page == 1 || adapter == null) {
						if (adapter != null) {
							adapter.clear();
						}
						if (re.getList().size() > 0) {
							adapter = new FarAwayAdapter(FarAwayActivity.this, re.list);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
						listView.onRefreshComplete();
					} else {
						// Later pages are appended to the existing adapter; an empty page adds
						// nothing but still completes the refresh.
						if (re.list.size() > 0) {
							adapter.addAll(re.list);
						}

						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
					}

				} else {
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
			showProgressDialog(FarAwayActivity.this);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// Closes the dialog opened in onPreExecute, whatever the success flag says.
			dismissProgressDialog(FarAwayActivity.this);
		}
	}
}
