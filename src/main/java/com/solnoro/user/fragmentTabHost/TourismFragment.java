/*
 * Shows a pull-to-refresh list of circles, either the general list or a search filtered by a
 * departure city, and opens a circle's detail screen on tap. MyAsyn does all loading: the first
 * argument of execute picks the endpoint, and the list view's tag carries the current page number
 * between the refresh callbacks and onResult. The first load starts half a second after
 * onActivityCreated. Tapping btn_set_out opens the province/city pickers, and the city they return
 * turns on search mode for every later refresh.
 */
package com.solnoro.user.fragmentTabHost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnoro.user.R;
import com.solnoro.user.adapter.CircleAdapter;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.login.ChooseProvinceActivity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.tourism.ui.CircleDetailActivity;
import com.solnoro.user.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 旅游页面
 */
public class TourismFragment extends Fragment implements View.OnClickListener {
	/**
	 * Request code for the province/city picker, matched again in onActivityResult.
	 */
	private static final int GetCity = 0;
	/**
	 * "what" codes for MyAsyn: QZList loads the general circle list, and SXList runs the
	 * city-filtered search.
	 */
	private static final int QZList = 1;
	private static final int SXList = 2;
	/**
	 * Besides holding the rows, this view's tag stores the current page as a String, which both
	 * the refresh callbacks and onResult read.
	 */
	private PullToRefreshListView listView_quanzi;
	private TextView btn_set_out, Listtishi;
	private CircleAdapter mCircleAdapter;
	private RelativeLayout loading_layout;

	private String cityid;
	/**
	 * Sent as cityName on every search page, including pull-up pages after the first.
	 */
	private String cityname;
	/**
	 * Becomes true once a city comes back and is never reset here, so from then on every pull goes
	 * to the search endpoint.
	 */
	private boolean isSearch = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_home_tourism, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because the delayed load in initData uses listView_quanzi.
		initView();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void initView() {
		loading_layout = (RelativeLayout) getView().findViewById(
				R.id.loading_layout);
		loading_layout.setVisibility(View.GONE);
		// These views are looked up through the activity rather than getView(), so they must
		// already be in the activity's hierarchy, which is the case by onActivityCreated.
		btn_set_out = (TextView) this.getActivity().findViewById(
				R.id.btn_set_out);
		btn_set_out.setOnClickListener(this);
		Listtishi = (TextView) this.getActivity().findViewById(R.id.Listtishi);
		listView_quanzi = (PullToRefreshListView) this.getActivity()
				.findViewById(R.id.listView_quanzi);
		// BOTH lets pull-down reload page 1 and pull-up fetch the next page.
		listView_quanzi.setMode(PullToRefreshBase.Mode.BOTH);
		listView_quanzi
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting the tag to "1" makes onResult replace the adapter instead of
						// appending to it.
						listView_quanzi.setTag("1");
						if (isSearch == true) {
							new MyAsyn().execute(SXList, cityname, "1");
						} else {
							new MyAsyn().execute(QZList, "1");
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The next page is stored before the request is sent, so onResult appends.
						// For example, a tag of "2" becomes "3".
						int page = StringUtils.toInt(listView_quanzi.getTag()) + 1;
						listView_quanzi.setTag(String.valueOf(page)); 
						if (isSearch == true) {
							new MyAsyn().execute(SXList, cityname, String.valueOf(page));
						} else {
							new MyAsyn().execute(QZList, String.valueOf(page)); 
						}
					}
				});
		listView_quanzi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The pull-to-refresh list puts its header row at position 0, so position - 1
				// indexes the adapter; the group image and number are saved to preferences before
				// the detail screen opens.
				PreferenceHelper.saveGroupImage(getActivity(),
						mCircleAdapter.getItem(position - 1).getGroupImage()
								.toString());
				PreferenceHelper.saveGroupNumber(getActivity(),
						mCircleAdapter.getItem(position - 1).getGroupNumber()
								.toString());
				Intent intent = new Intent(getActivity(),
						CircleDetailActivity.class);
				intent.putExtra("title",
						mCircleAdapter.getItem(position - 1).getGroupName());
				intent.putExtra("groupId", mCircleAdapter.getItem(position - 1)
						.getId());
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// Runs 500 ms later, after the list is laid out, so the refreshing header can be shown.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				listView_quanzi.setRefreshing();
				// setRefreshing() of pull-to-refresh 2.1.1 does not call the listener
				listView_quanzi.setTag("1");
				new MyAsyn().execute(QZList, "1");
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_set_out:
			// chufadi "3" tells ChooseCityActivity to return cityname and cityid.
			// ChooseProvinceActivity passes that intent up unchanged, so it arrives here under
			// GetCity.
			startActivityForResult(new Intent(getActivity(),
					ChooseProvinceActivity.class)
					.putExtra("title", "出发地").putExtra("chufadi", "3"),
					GetCity);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the pickers are left without choosing a city, so the city, the button
		// text and the mode stay as they were.
		if (data != null) {
			switch (requestCode) {
			case GetCity:
				cityid = data.getStringExtra("cityid");
				cityname = data.getStringExtra("cityname");
				btn_set_out.setText(cityname);
				// Switches later pulls to SXList with the chosen cityname.
				isSearch = true;
				// Same delayed start as initData, this time loading page 1 of the city search.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						listView_quanzi.setRefreshing();
						listView_quanzi.setTag("1");
						new MyAsyn().execute(SXList, cityname, "1");
					}
				}, 500);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * doInBackground builds the form fields for the selected "what" and posts them, and onResult
	 * then fills or extends the list from the parsed Result<GroupEntity>.
	 */
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			Object object = null;
			Map<String, String> map;
			switch (what) {
			case QZList:
				map = new HashMap<>();
				map.put("memberId", PreferenceHelper.getUserID(getActivity()));
				// For QZList, execute(QZList, page) leaves the page as params[0]; each page holds
				// 10 rows.
				map.put("page", params[0]);
				map.put("rows", "10");
				map.put("hash", PreferenceHelper.getHash(getActivity()));
				map.put("size", "80x80");
				map.put("mobile", PreferenceHelper.getmobile(getActivity()));
				object = BaseApplication.mApplication.task
						.CommonPost(
								"https://www.app.example/app-mobile/group/groupIndex.cawis?",
								map, GroupEntity.class.getSimpleName());
				break;
			case SXList:
				map = new HashMap<>();
				map.put("mobile", PreferenceHelper.getmobile(getActivity()));
				map.put("groupType", "");
				map.put("activeFlag", "1");
				// For SXList, execute(SXList, cityname, page) leaves the city in params[0] and the
				// page in params[1].
				map.put("page", params[1]);
				map.put("rows", "10");
				map.put("cityName", params[0]);
				map.put("hash", PreferenceHelper.getHash(getActivity()));
				// Image size is one fifth of the screen width, using integer division. For
				// example, 1080 px gives "216x216".
				map.put("groupSize", StringUtils.getScreenWidth(getActivity()) / 5
						+ "x"
						+ StringUtils.getScreenWidth(getActivity()) / 5);
				object = BaseApplication.mApplication.task
						.CommonPost(
								"https://www.app.example/app-mobile/group/searchGroup.cawis?",
								map, GroupEntity.class.getSimpleName());
				break;
			}
			return object;
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<GroupEntity> re;
			switch (what) {
			case QZList:
				re = (Result<GroupEntity>) result;
				// Type 1 means the request succeeded. Any other type hides the list and shows the
				// Listtishi hint.
				if (re.getType() == 1) {
					if (re.list.size() > 0) {
						listView_quanzi.setVisibility(View.VISIBLE);
						Listtishi.setVisibility(View.GONE);
						int page = StringUtils.toInt(listView_quanzi.getTag());
						// Page 1 clears and replaces the adapter, and later pages append to the
						// existing one.
						if (page == 1) {
							if (mCircleAdapter != null) {
								mCircleAdapter.clear();
							}
							mCircleAdapter = new CircleAdapter(getActivity(),
									re.list);
							listView_quanzi.setAdapter(mCircleAdapter);
							mCircleAdapter.notifyDataSetChanged();
						} else {

							if (re.list.size() > 0) {
								mCircleAdapter.addAll(re.list);
							}
							mCircleAdapter.notifyDataSetChanged();
						}
					} else if (StringUtils.toInt(listView_quanzi.getTag()) == 1) {
						Listtishi.setVisibility(View.VISIBLE);
						listView_quanzi.setVisibility(View.GONE);
					}
					listView_quanzi.onRefreshComplete();
				} else {
					listView_quanzi.setVisibility(View.GONE);
					Listtishi.setVisibility(View.VISIBLE);
					listView_quanzi.onRefreshComplete();
				}
				break;
			case SXList:
				re = (Result<GroupEntity>) result;
				if (re.getType() == 1) {
					if (re.list.size() > 0) {
						listView_quanzi.setVisibility(View.VISIBLE);
						Listtishi.setVisibility(View.GONE);
						int page = StringUtils.toInt(listView_quanzi.getTag());
						if (page == 1) {
							if (mCircleAdapter != null) {
								mCircleAdapter.clear();
							}
							mCircleAdapter = new CircleAdapter(getActivity(),
									re.list);
							listView_quanzi.setAdapter(mCircleAdapter);
							mCircleAdapter.notifyDataSetChanged();
						} else {

							if (re.list.size() > 0) {
								mCircleAdapter.addAll(re.list);
							}
							mCircleAdapter.notifyDataSetChanged();
						}
						// In both branches the pull header is closed once rows are in place.
						listView_quanzi.onRefreshComplete();
					} else if (StringUtils.toInt(listView_quanzi.getTag()) == 1) {
						Listtishi.setVisibility(View.VISIBLE);
						listView_quanzi.setVisibility(View.GONE);
						listView_quanzi.onRefreshComplete();
						// An empty first page of search results also shows a short toast.
						Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
					} else {
						listView_quanzi.onRefreshComplete();
					}
				} else {
					listView_quanzi.setVisibility(View.GONE);
					Listtishi.setVisibility(View.VISIBLE);
					// Shows the message the server returned with the failed result.
					Toast.makeText(getActivity(), re.getMsg().toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
		}
	}

}
