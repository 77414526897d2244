/*
 * Fetches the user's tracking list from the server and shows it in a list, with a no-data text
 * view as the empty view. onCreate sets the title and a plus icon in the title bar. initview then
 * looks up the views and starts MyAsync, which posts the stored mobile and hash. A type-1 result
 * with items gets a new MyTrackingAdapter; an empty list or any other type shows the server's
 * message instead.
 */
package com.solnoro.user.person.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.MyTrackingAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.MyTrackingEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class MyTrackingActivity extends BaseActivity {
	private ListView lv_mytracking;
	private TextView empty;
	private MyTrackingAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_mytracking);
		SetTitle("我的追踪");
		SetRightImageAndListener(R.drawable.ico_plus, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		initview();

	}

	private void initview() {
		lv_mytracking = (ListView) findViewById(R.id.lv_mytracking);
		// The layout id is spelled empy, and this lookup must match that resource id.
		empty = (TextView) findViewById(R.id.empy);
		empty.setText("暂无数据");
		// The empty view is set before the task starts, so the no-data text shows until an adapter
		// with items is attached.
		lv_mytracking.setEmptyView(empty);
		lv_mytracking.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
			}
		});
		MyAsync myAsync = new MyAsync();
		myAsync.execute();
	}

	class MyAsync extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", PreferenceHelper.getmobile(MyTrackingActivity.this));
			map.put("hash", PreferenceHelper.getHash(MyTrackingActivity.this));
			return BaseApplication.mApplication.task.CommonPost(
					"https://www.travelapp.example/app-mobile/contacts/trackList.cawis?", map, MyTrackingEntity.class.getSimpleName());

		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			// Unchecked cast, which assumes a Result of MyTrackingEntity, matching the class name
			// posted in doInBackground.
			com.solnoro.user.net.Result<MyTrackingEntity> re = (com.solnoro.user.net.Result<MyTrackingEntity>) result;
			if (re.getType() == 1) {
				// For an empty list, no adapter is set; the empty view stays visible and the
				// server's message is also shown.
				if (re.list.size() > 0) {
					adapter = new MyTrackingAdapter(MyTrackingActivity.this,
							re.list);
					lv_mytracking.setAdapter(adapter);

				} else {
					showText(re.getMsg());
				}

			} else {
				showText(re.getMsg());
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(MyTrackingActivity.this);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// Closes the dialog opened in onPreExecute, whatever the value of isSuccess.
			dismissProgressDialog(MyTrackingActivity.this);
		}
	}
}
