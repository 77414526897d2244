/*
 * Loads the share entries for one line into a pull-to-refresh list, along with a one-row strip of
 * date cells that filters that list. On creation it starts one MyAsyn request with an empty date.
 * The response fills the list and, when a comma-separated date string comes back, rebuilds the
 * date grid and makes this activity its click listener. Tapping a date calls DoData, which sends
 * the same request with that date, so every load goes through the same post and result handler.
 */
package com.solnoro.user.person.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnoro.user.R;
import com.solnoro.user.adapter.ShareAdapter;
import com.solnoro.user.adapter.ShareLineDateAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.ShareLineEntity;
import com.solnoro.user.entity.UserEntity;
import com.solnoro.user.entity.UserPhotoEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareLineActivity extends BaseActivity implements ShareLineDateAdapter.OnClincDataListenter {

	private PullToRefreshListView listView;
	private ShareAdapter listadapter;
	private TextView tv_sj;
	private GridView grid;
	private ShareLineDateAdapter dateAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share);
		SetTitle("添加分享");
		initview();
	}

	private void initview() {
		tv_sj = (TextView) findViewById(R.id.tv_sj);
		grid = (GridView) findViewById(R.id.sharegrid);
		listView = (PullToRefreshListView) findViewById(R.id.share_list);

		listView.setEmptyView(tv_sj);
		// The empty string becomes the "date" parameter, so the first request is sent with no
		// chosen date.
		new MyAsyn().execute("");
	}



	private List<UserEntity> GetUserList() {
		List<UserEntity> list = new ArrayList<UserEntity>();
		for (int i = 0; i < 10; i++) {
			UserEntity bean = new UserEntity();
			bean.setNickName("用户" + (i + 1));
			list.add(bean);
		}
		return list;
	}

	/**
	 * 根据数目，设置gridview的宽度
	 * 
	 * @param gridView
	 *            gridview.
	 */
	private void setGridView(GridView gridView,List<UserPhotoEntity> list) {
		int size = list.size();
		int length = 100;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// The width fits every cell in one row: size cells of 100 units plus 4 each, scaled by
		// density. For example, 5 dates at density 2.0 give 5 * 104 * 2 = 1040 pixels, with each
		// column 200 pixels wide.
		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(params); 
		gridView.setColumnWidth(itemWidth); 
		gridView.setHorizontalSpacing(5); 
		gridView.setStretchMode(GridView.NO_STRETCH);
		// One column per item keeps all dates in a single row instead of wrapping.
		gridView.setNumColumns(size);
	}

	/**
	 * The first execute argument is the date filter, and doInBackground reads it as params[0].
	 */
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int index, String... params)
				throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", PreferenceHelper.getmobile(ShareLineActivity.this));
			map.put("hash", PreferenceHelper.getHash(ShareLineActivity.this));
			// The line whose shares are listed comes from the launching intent's "lineid" extra.
			map.put("lineId", getIntent().getStringExtra("lineid"));
			map.put("date", params[0]);
			// The cast in onResult depends on this call returning a Result of ShareLineEntity.
			return BaseApplication.mApplication.task.CommonPostBean(
					"https://www.share-app.example/mobile/contacts/shareLineList.cawis?",
					map, ShareLineEntity.class.getSimpleName());

		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);

			Result<ShareLineEntity> re = (Result<ShareLineEntity>) result;
			// Only type 1 is handled; any other type leaves both the list and the grid as they
			// were.
			if (re.getType() == 1) {
				// The old adapter is cleared before the size check, so an empty response does not
				// go on showing rows from an earlier date.
				if (listadapter != null) {
					listadapter.clear();
				}
				if (re.getT().getLis().size()>0) {
					listadapter = new ShareAdapter(ShareLineActivity.this,
							re.getT().getLis());
					listView.setAdapter(listadapter);
					listView.onRefreshComplete();
				} else {
					if (listadapter != null) {
						listadapter.notifyDataSetChanged();
					}
					listView.onRefreshComplete();
				}
				// A null or empty date string keeps the previous grid adapter and its listener.
				if (!StringUtils.isNullOrEmpty(re.getT().getDATES())) {
					String[] dates= re.getT().getDATES().split("\\,");
					List<UserPhotoEntity> dateList=new ArrayList<UserPhotoEntity>();
					// A string made only of commas, such as ",,", splits into a zero-length array,
					// so no cells are added.
					if (dates.length>0) {
						for (int i = 0; i < dates.length; i++) {
							dateList.add(new UserPhotoEntity(dates[i]));
							Log.i("My Tag", "日期-----------"+dates[i]);
						}
					}
					// A new adapter replaces the old one on every response, so the listener has to
					// be attached again here.
					if (dateList.size()>0) {
						dateAdapter=new ShareLineDateAdapter(ShareLineActivity.this, dateList);
						grid.setAdapter(dateAdapter);
						setGridView(grid, dateList);
						dateAdapter.SetOnClincDataListenter(ShareLineActivity.this);
					}
				
				}
				if (listadapter != null) {
					listadapter.notifyDataSetChanged();
				}
				listView.onRefreshComplete();

			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(ShareLineActivity.this);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(ShareLineActivity.this);
		}
	}

	/**
	 * The date adapter calls this when a cell is tapped, and it sends a new request filtered to
	 * that date.
	 */
	@Override
	public void DoData(String date) {
		new MyAsyn().execute(date);
	}
}
