/*
 * Shows a list of travel-order entries that the user can tick, up to three at a time. onCreate
 * builds the views and starts MyAsyn, which posts the user's stored credentials and then fills the
 * list from the reply. The adapter is created only in onResult, and only then is this activity
 * registered as its check listener, so DoCheckedTO can only run once the adapter exists. ReSetData
 * keeps each item's checkBg flag and shuList in step, and refreshes the list after every tap.
 */
package com.solnoro.user.tourism.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.TravelOrderAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.DestinationBean;
import com.solnoro.user.entity.TravelOrderEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.MyListView;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择行程单界面
 */
public class TravelOrderActivty extends BaseActivity implements
		TravelOrderAdapter.OnTravelOrderCheckClickListener {
	private MyListView listView;
	private TextView tishi;
	private TravelOrderAdapter adapter;
	/**
	 * Holds the positions of the ticked items as strings, in the order they were ticked; its size
	 * is what limits the selection to three.
	 */
	private List<String> shuList=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_type_layout);
		SetTitle("行程单");
		listView = (MyListView) findViewById(R.id.listView);
		tishi = (TextView) findViewById(R.id.destination_sure);
		// The right-hand title button only shows a short text and does not read shuList.
		SetRightTitleAndListener("确定",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showText("确定");
			}
		});
		// Runs the request with no parameters, so the list stays empty until onResult fills it.
		new MyAsyn().execute();
	}

	private void initData() {
	}

	/**
	 * Builds 20 sample DestinationBean entries numbered 1 to 20, all with the same phone number.
	 */
	private List<DestinationBean> GetList() {
		List<DestinationBean> list = new ArrayList<DestinationBean>();

		for (int i = 0; i < 20; i++) {
			DestinationBean bean = new DestinationBean();
			bean.setAddress("地址" + (i + 1));
			bean.setIntroduction("介绍" + (i + 1));
			bean.setName("名称" + (i + 1));
			bean.setTel("13800000000");
			list.add(bean);
		}

		return list;
	}

	/**
	 * 复选框监听事件
	 */
	@Override
	public void DoCheckedTO(int position) {
		ReSetData(position);
	}

	/**
	 * Only the loop pass where i equals position acts, so a position outside 0..getCount()-1
	 * changes nothing except the refresh at the end.
	 */
	private void ReSetData(int position) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (i == position) {
				if (adapter.getItem(position).isCheckBg()) {
					adapter.getItem(position).setCheckBg(false);
					// Unticking removes the first entry of shuList that matches the position. For
					// example, with "0","2","5" ticked, tapping item 2 leaves "0","5".
					for (int j = 0; j < shuList.size(); j++) {
						if (StringUtils.isEquals(shuList.get(j), String.valueOf(position))) {
							shuList.remove(j);
							break;
						}
					}
				} else {
					// A fourth tick is refused before checkBg is set. The break leaves the outer
					// loop, so with three ticked, tapping item 7 only shows the message and
					// refreshes.
					if (shuList.size()>=3) {
						showText("最多选择三个行程单");
						break;
					}
					adapter.getItem(position).setCheckBg(true);
					shuList.add(String.valueOf(position));
				}
				Log.i("My Tag", "添加的行程单的数据的数量：          " + shuList.size());
			}
		}
		Log.i("My Tag", "shuList.size()"+ shuList.size());
		// The refresh runs on every tap, even a refused one, so the check marks always reflect the
		// checkBg flags.
		adapter.notifyDataSetChanged(); 
	}
	
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params)throws AppException {
			// The request sends the stored hash and mobile, a fixed travelLineId, and an image
			// size of a quarter of the screen width.
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(mActivity));
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("travelLineId", "1");
			// Both sides use the width. A 1080-pixel-wide screen gives "270x270".
			map.put("detailSize", StringUtils.getScreenWidth(mActivity)/4
					+ "x" + StringUtils.getScreenWidth(mActivity)/4);
			return BaseApplication.mApplication.task.CommonPost(
					"https://www.travel.example/travel-mobile/member/getLineDetail.cawis?", map,
					TravelOrderEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<TravelOrderEntity> re = (Result<TravelOrderEntity>) result;
			// Type 1 counts as success. Any other type shows the message from the reply and shows
			// the tishi view in place of the list.
			if (re.getType() == 1) {
				if (re.list.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					tishi.setVisibility(View.GONE);
					adapter = new TravelOrderAdapter(mActivity, re.list);
					listView.setAdapter(adapter);
					// The listener is attached after the adapter is built, which lets ticks reach
					// DoCheckedTO.
					adapter.setMyTOListener(TravelOrderActivty.this);
				} else {
					// A successful reply with no items shows the tishi view in place of the list.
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
			// The progress dialog opened here is closed in onPreResult, before onResult updates
			// the views.
			showProgressDialog(mActivity);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(mActivity);
		}

	}

}
