/*
 * Lets the user pick a city from a server-loaded list. The list is sorted by the pinyin of each
 * name, grouped under A–Z or '#' letters, searchable by text, and can be jumped through with a
 * side letter bar. onCreate wires the confirm button and calls initView, which attaches the side
 * bar and search listeners and starts MyAsyn. The result goes through initData, which builds
 * myData and the adapter that later filtering and letter jumps depend on. Taps on a city arrive
 * through ChooseCity and are held in myid and myname until the confirm button hands them back and
 * closes the screen.
 */
package com.solnoro.user.tourism.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnoro.user.ListViewformAtoZ.CharacterParser;
import com.solnoro.user.ListViewformAtoZ.CityPinyinComparator;
import com.solnoro.user.ListViewformAtoZ.ClearEditText;
import com.solnoro.user.ListViewformAtoZ.SideBar;
import com.solnoro.user.R;
import com.solnoro.user.adapter.ChooseCityListAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.ChooseCityListEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCityListActivity extends BaseActivity implements ChooseCityListAdapter.OnChoosedCityListener{

	ClearEditText mClearEditText;
	private ListView city_list;
	private SideBar sidrbar;
	private TextView dialog;
	private ChooseCityListAdapter sortAdapter;
	/** 汉字转换成拼音的类 */
	CharacterParser characterParser;
	/**
	 * Full sorted list built by initData; it stays null until the server answers, and filterData
	 * always filters from it rather than from the subset currently shown.
	 */
	private List<ChooseCityListEntity> myData;
	/**
	 * Set only by ChooseCity; an empty value means nothing has been chosen yet, which keeps the
	 * confirm button from closing the screen.
	 */
	private String myid = "";
	private String myname="";
	/** 根据拼音来排列ListView里面的数据类 */
	CityPinyinComparator pinyinComparator;
	/**
	 * Copied from the "mytype" extra, which the launching intent must carry; only the value "1"
	 * makes confirmation return a result.
	 */
	private String myactivity="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myactivity = getIntent().getStringExtra("mytype").toString();
		
		setContentView(R.layout.layout_friend_list);
		SetTitle("所有城市列表");
		SetRightTitleAndListener("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each ChooseCity call overwrites myid, so only the last tapped city is returned.
				if(StringUtils.isNullOrEmpty(myid)){
					showText("请选择城市,最少一个,最多三个");
				}else{
					if(StringUtils.isEquals(myactivity, "1")){
						Intent intent = new Intent(ChooseCityListActivity.this, CircleDetailActivity.class);
						intent.putExtra("myid", myid);
						intent.putExtra("myname", myname);
						// Result code 3 matches CircleDetailActivity's request code MyChooseCity,
						// and that activity reads only the "myid" and "myname" extras, not the
						// intent's target class.
						setResult(3, intent);
					}
					Log.i("My Tag", "请选择城市,最少一个，最多三个");
					// Any non-empty choice closes the screen, but without mytype "1" no result
					// data is set.
					finish();
				}
				
			}
		});
		initView();
	}

	private void initView() {
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new CityPinyinComparator();
		sidrbar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		city_list = (ListView) findViewById(R.id.country_lvcountry);
		sidrbar.setTextView(dialog);
		sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = sortAdapter == null ? -1 : sortAdapter.getPositionForSection(s.charAt(0));
				// getPositionForSection gives the first row whose sort letter matches, so touching
				// "B" jumps to the first B city; -1 covers both no match and a touch before the
				// list has loaded.
				if (position != -1) {
					city_list.setSelection(position);
				}
			}
		});

		city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
			}
		});

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Clearing the box passes "" so filterData restores the whole list; any
					// exception, such as one from typing before myData is loaded, is swallowed and
					// the list stays unchanged.
					if (!StringUtils.isEmptyOrNull(s.toString())) {
						filterData(s.toString());
					} else {
						filterData("");
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Loading starts only after every listener is attached; until it finishes, sortAdapter and
		// myData stay null.
		new MyAsyn().execute();
	}

	private void initData(List lists) {
		// The raw server list is copied with sort letters, sorted by pinyin, and only then handed
		// to a new adapter, which also becomes the target of ChooseCity callbacks.
		myData = filledData(lists);
		Collections.sort(myData, pinyinComparator);
		sortAdapter = new ChooseCityListAdapter(mActivity, myData);
		city_list.setAdapter(sortAdapter);
		sortAdapter.setmOnChoosedCityListener(this);
		sortAdapter.notifyDataSetChanged();
	}

	private void filterData(String filterStr) {
		List<ChooseCityListEntity> filterDateList = new ArrayList<ChooseCityListEntity>();
		// An empty filter reuses myData itself, so the sort below reorders the full list in place
		// rather than a copy.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = myData;
		} else {
			filterDateList.clear();
			for (ChooseCityListEntity sortModel : myData) {
				String name = sortModel.getName();
				// A city matches when the typed text occurs anywhere in its name or starts its
				// pinyin; for example, "bei" matches a name whose pinyin begins "beijing".
				if (name.indexOf(filterStr) != -1
						|| characterParser.getSelling(name).startsWith(filterStr)) {
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		sortAdapter.updateListView(filterDateList);
	}

	private List<ChooseCityListEntity> filledData(List<ChooseCityListEntity> list) {
		List<ChooseCityListEntity> mSortList = new ArrayList<ChooseCityListEntity>();

		for (int i = 0; i < list.size(); i++) {
			// New entities are built, so only name, id and pid are carried over from the server
			// objects.
			ChooseCityListEntity sortModel = new ChooseCityListEntity();
			sortModel.setName(list.get(i).getName());
			sortModel.setId(list.get(i).getId());
			sortModel.setPid(list.get(i).getPid());
			// The sort letter is the upper-cased first pinyin character: a name whose pinyin
			// starts with "s" gets "S", while one starting with a digit or symbol fails the A–Z
			// test and is grouped under "#".
			String sortString = characterParser.getSelling(list.get(i).getName()).substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	private List<ChooseCityListEntity> GetList() {
		List<ChooseCityListEntity> list = new ArrayList<ChooseCityListEntity>();
		return list;
	}
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			// The request carries only the stored session values hash, memberId and mobile;
			// execute is called without parameters.
			map.put("hash", PreferenceHelper.getHash(ChooseCityListActivity.this));
			map.put("memberId", PreferenceHelper.getUserID(ChooseCityListActivity.this));
			map.put("mobile", PreferenceHelper.getmobile(ChooseCityListActivity.this));
			return BaseApplication.mApplication.task.CommonPost("https://www.travel-app.example/app-mobile/base/allCity.cawis?", map,
					ChooseCityListEntity.class.getSimpleName());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<ChooseCityListEntity> re = (Result<ChooseCityListEntity>) result;
			// Type 1 marks success; any other type leaves the list unloaded and shows the server
			// message.
			if (re.getType() == 1) {
				initData(re.list);
			} else {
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
			// Closes the progress dialog opened in onPreExecute; isSuccess is not checked, so the
			// dialog also closes on failure.
			dismissProgressDialog(mActivity);
		}

	}

	@Override
	public void ChooseCity(int position,String name,String  id) {
		// Called by the adapter on each tap; it replaces rather than adds, so the stored choice is
		// always the latest city tapped.
		myid = id;
		this.myname=name;
	}

}
