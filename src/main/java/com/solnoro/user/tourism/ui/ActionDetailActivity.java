/*
 * Shows the day-by-day itinerary of one travel line. onCreate reads the line id from the Intent
 * and starts MyAsyn, which posts the id with the user's hash and mobile and a requested image
 * size. The reply either fills the list or reveals the hint text. The progress dialog opens in
 * onPreExecute and closes in onPreResult, before onResult handles the data.
 */
package com.solnoro.user.tourism.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.MyLineSharingTwoAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.MyLineSharingTwoEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 行程详情：线路每天的行程
 */
public class ActionDetailActivity extends BaseActivity {
	private ListView list_action;
	private TextView txt_action_tishi;
	/**
	 * Replaced by the "id" extra in onCreate, so a missing extra makes it null, and that value is
	 * posted as travelLineId.
	 */
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_detail_layout);
		SetTitle("行程详情");
		id = getIntent().getStringExtra("id");
		list_action = (ListView) findViewById(R.id.list_action);
		txt_action_tishi = (TextView) findViewById(R.id.txt_action_tishi);
		new MyAsyn().execute();
	}

	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(mActivity));
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("travelLineId", id);
			// A square size of a quarter of the screen width in pixels; a 1080-pixel-wide screen
			// gives "270x270".
			map.put("detailSize", StringUtils.getScreenWidth(mActivity) / 4 + "x" + StringUtils.getScreenWidth(mActivity) / 4);
			return BaseApplication.mApplication.task.CommonPost("https://www.travel.example/travel-mobile/member/getLineDetail.cawis?", map,
					MyLineSharingTwoEntity.class.getSimpleName());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<MyLineSharingTwoEntity> re = (Result<MyLineSharingTwoEntity>) result;
			// An empty list with type 1 shows only the hint, while any other type also shows the
			// server message.
			if (re.getType() == 1 && re.list.size() > 0) {
				list_action.setAdapter(new MyLineSharingTwoAdapter(mActivity, re.list));
			} else {
				txt_action_tishi.setVisibility(View.VISIBLE);
				if (re.getType() != 1) {
					showText(re.getMsg());
				}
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
