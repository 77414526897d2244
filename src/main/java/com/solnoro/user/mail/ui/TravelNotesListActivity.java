/*
 * Shows the user's travel notes in two stacked lists with a select-all checkbox. MyAsyn fills the
 * top list from the server, requesting the notes with an image size derived from the screen width.
 * The top list's adapter is created only when the reply has entries, and it reports item taps back
 * through DoChecked, which toggles that entry. initData fills the bottom list locally from
 * GetList. The select-all box copies its state into every entry of both adapters and skips the top
 * adapter if it does not exist yet.
 */
package com.solnoro.user.mail.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.TravelNotesAdapter;
import com.solnoro.user.adapter.TravelNotesAdapter.OnCheckDetaiListener;
import com.solnoro.user.adapter.TravelNotesAdapter.OnChoosedListener;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.MyTravelsEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.MyListView;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelNotesListActivity extends BaseActivity implements
		OnClickListener, OnChoosedListener, OnCheckDetaiListener {
	private MyListView listView01, listView02;
	private CheckBox cb_all;
	/**
	 * mTravelNotesAdapter01 stays null until a successful, non-empty server reply;
	 * mTravelNotesAdapter02 is set synchronously in initData during onCreate, before any click can
	 * arrive.
	 */
	private TravelNotesAdapter mTravelNotesAdapter01, mTravelNotesAdapter02;
	private TextView tv_wdyj, tv_wzzdyj;
	private ImageView btn_delete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.travel_notes_list_layout);
		SetTitle("游记");
		SetRightTitleAndListener("发送", new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showText("发送");
			}
		});

		initView();
		new MyAsyn().execute();
		initData();
	}

	private void initView() {
		listView01 = (MyListView) findViewById(R.id.travel_listView01);
		listView02 = (MyListView) findViewById(R.id.travel_listView02);
		tv_wdyj = (TextView) findViewById(R.id.tv_wdyj);
		tv_wzzdyj = (TextView) findViewById(R.id.tv_wzzdyj);
		cb_all = (CheckBox) findViewById(R.id.cb_all);
		btn_delete = (ImageView) findViewById(R.id.btn_delete);

		cb_all.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}

	private void initData() {
		mTravelNotesAdapter02 = new TravelNotesAdapter(mActivity, GetList());
		listView02.setAdapter(mTravelNotesAdapter02);
		// The height is recomputed after the adapter is attached, because it depends on the rows.
		setListViewHeightBasedOnChildren(listView02);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_all:
			// The CheckBox has already flipped its state when onClick fires, so the helper reads
			// the new value.
			SetAllDataChecked(mTravelNotesAdapter01, mTravelNotesAdapter02);
			break;
		case R.id.btn_delete:
			showText("删除");
			break;
		default:
			break;
		}
	}

	/**
	 * Sets every entry in both adapters to cb_all's current state and redraws them; only the first
	 * adapter is null-checked, because the second is always created in initData.
	 */
	private void SetAllDataChecked(TravelNotesAdapter mAdapter01,TravelNotesAdapter mAdapter02) {
		// the first adapter only exists once the list has loaded with data
		if (mAdapter01 != null) {
			for (int i = 0; i <  mAdapter01.getCount(); i++) {
				if (cb_all.isChecked()) {
					mAdapter01.getItem(i).setChecked(true);
				} else {
					mAdapter01.getItem(i).setChecked(false);
				}
			}
		}
		for (int i = 0; i <  mAdapter02.getCount(); i++) {
			if (cb_all.isChecked()) {
				mAdapter02.getItem(i).setChecked(true);
			} else {
				mAdapter02.getItem(i).setChecked(false);
			}
		}
		if (mAdapter01 != null) {
			 mAdapter01.notifyDataSetChanged();
		}
		 mAdapter02.notifyDataSetChanged();
	}

	/**
	 * Flips the checked flag of the entry at position and redraws; the loop acts only when the
	 * index equals position, so a position outside 0 to getCount()-1 toggles nothing.
	 */
	private void SetUiNotify(int position, TravelNotesAdapter mAdapter) {
		for (int i = 0; i < mAdapter.getCount(); i++) {
			if (i == position) {
				if (mAdapter.getItem(position).isChecked()) {
					mAdapter.getItem(position).setChecked(false);
				} else {
					mAdapter.getItem(position).setChecked(true);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns three MyTravelsEntity entries with the same fixed end-time text; these fill the
	 * second list.
	 */
	public List<MyTravelsEntity> GetList() {
		List<MyTravelsEntity> list = new ArrayList<MyTravelsEntity>();
		for (int i = 0; i < 3; i++) {
			MyTravelsEntity bean = new MyTravelsEntity();
			bean.setEndTime("2015.06.01至2015.06.10");
			list.add(bean);
		}
		return list;
	}

	@Override
	public void DoChecked(int position) {
		// Only mTravelNotesAdapter01 registers this activity as its chosen-listener, so taps
		// always toggle entries in that adapter.
		SetUiNotify(position, mTravelNotesAdapter01);
	}

	@Override
	public void DoCheckDetail(int position) {

	}
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(mActivity));
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			// Integer division throughout: a 1080-pixel-wide screen gives 1080/9 = 120, times 8 =
			// 960, and 1080/8 = 135, sent as 960x135.
			map.put("size", (StringUtils.getScreenWidth(mActivity) / 9 * 8) + "x"
							+ (StringUtils.getScreenWidth(mActivity) / 8));
			return BaseApplication.mApplication.task.CommonPost("https://api.travel.example/mobile/contacts/myYouJi.cawis?",
					map, MyTravelsEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);

			Result<MyTravelsEntity> re = (Result<MyTravelsEntity>) result;

			if (re.getType() == 1) {
				// A non-empty list shows listView01 and hides tv_wdyj; an empty one does the
				// reverse and leaves mTravelNotesAdapter01 null, which SetAllDataChecked
				// tolerates.
				if (re.list.size() > 0) {

					listView01.setVisibility(View.VISIBLE);
					tv_wdyj.setVisibility(View.GONE);

					mTravelNotesAdapter01 = new TravelNotesAdapter(mActivity,
							re.list);
					listView01.setAdapter(mTravelNotesAdapter01);
					setListViewHeightBasedOnChildren(listView01);

					// The listener is registered after setAdapter; without it, DoChecked would
					// never be called for this list.
					mTravelNotesAdapter01.SetOnChoosedListener(TravelNotesListActivity.this);
					mTravelNotesAdapter01.notifyDataSetChanged();

				} else {
					listView01.setVisibility(View.GONE);
					tv_wdyj.setVisibility(View.VISIBLE);
				}
			} else {
				// A non-success type only shows the message; the first list keeps whatever
				// visibility the layout gave it.
				showText(re.getMsg());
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
