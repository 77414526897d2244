/*
 * Lets the user pick one of seven categories from a list, then opens a next screen chosen by the
 * houtype extra. With houtype "1", the screen depends on the category. With "2", it is always
 * KeyboardAppointmentActivity with biaoji "0", and with "3" always CustomSoundActivity. Each path
 * passes the category as a type code. The list click handler stores the chosen name in selectName,
 * which the title button reads; with nothing chosen it shows a prompt instead. Any other houtype
 * sets no button and never builds the list.
 */
package com.solnoro.user.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.CallAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.call.voice.CustomSoundActivity;
import com.solnoro.user.entity.CallBean;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeActivity extends BaseActivity {
	private ListView listView;
	CallAdapter adapter;
	/**
	 * Rows shared by the adapter and the click handler; list positions map straight to these
	 * entries in the order initDataList adds them.
	 */
	List<CallBean> list = new ArrayList<CallBean>();
	/**
	 * Name of the tapped row, empty until one is tapped; the button listeners compare it with the
	 * row names to pick the type code.
	 */
	String selectName = "";
	String houtype = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout);
		houtype = getIntent().getStringExtra("houtype").toString();
		SetTitle("吼一吼");
		// All three branches use the same codes: 小伙伴 "1", 景点 "2", 酒店 "3", 餐饮 "4", 娱乐 "5", 当地人 "6",
		// 旅行社 "7".
		if (StringUtils.isEquals(houtype, "1")) {
			SetRightTitleAndListener("预约", new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (StringUtils.isEmptyOrNull(selectName)) {
						showText("请选择类型");
					} else {
						Intent in = new Intent();

						// The names are distinct, so at most one of these checks matches; e.g. 酒店
						// sets OtherAppointmentActivity with type "3".
						if (StringUtils.isEquals(selectName, "旅行社")) {
							in.setClass(SearchTypeActivity.this,
									CompanyAppointmentActivity.class);
							in.putExtra("type", "7");
						}
						if (StringUtils.isEquals(selectName, "当地人")) {
							in.setClass(SearchTypeActivity.this,
									CompanyAppointmentActivity.class);
							in.putExtra("type", "6");
						}
						if (StringUtils.isEquals(selectName, "小伙伴")) {
							// Only 小伙伴 goes to FriendsAppointmentActivity; 当地人 and 旅行社 go to
							// CompanyAppointmentActivity, and the other four go to
							// OtherAppointmentActivity.
							in.setClass(SearchTypeActivity.this,
									FriendsAppointmentActivity.class);
							in.putExtra("type", "1");
						}
						if (StringUtils.isEquals(selectName, "景点")) {
							in.setClass(SearchTypeActivity.this,
									OtherAppointmentActivity.class);
							in.putExtra("type", "2");
						}
						if (StringUtils.isEquals(selectName, "酒店")) {
							in.setClass(SearchTypeActivity.this,
									OtherAppointmentActivity.class);
							in.putExtra("type", "3");
						}
						if (StringUtils.isEquals(selectName, "餐饮")) {
							in.setClass(SearchTypeActivity.this,
									OtherAppointmentActivity.class);
							in.putExtra("type", "4");
						}
						if (StringUtils.isEquals(selectName, "娱乐")) {
							in.setClass(SearchTypeActivity.this,
									OtherAppointmentActivity.class);
							in.putExtra("type", "5");
						}
						if (in != null) {
							startActivity(in);
						}
					}
				}
			});
			initView();
		} else if (StringUtils.isEquals(houtype, "2")) {
			SetRightTitleAndListener("下一步", new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (StringUtils.isEmptyOrNull(selectName)) {
						showText("请选择类型");
					} else {
						Intent in = new Intent();
						// The target is fixed for this path, and only the type extra varies with
						// the selection.
						in.setClass(SearchTypeActivity.this,
								KeyboardAppointmentActivity.class);
						if (StringUtils.isEquals(selectName, "旅行社")) {
							in.putExtra("type", "7");
						}
						if (StringUtils.isEquals(selectName, "当地人")) {
							in.putExtra("type", "6");
						}
						if (StringUtils.isEquals(selectName, "小伙伴")) {
							in.putExtra("type", "1");
						}
						if (StringUtils.isEquals(selectName, "景点")) {
							in.putExtra("type", "2");
						}
						if (StringUtils.isEquals(selectName, "酒店")) {
							in.putExtra("type", "3");
						}
						if (StringUtils.isEquals(selectName, "餐饮")) {
							in.putExtra("type", "4");
						}
						if (StringUtils.isEquals(selectName, "娱乐")) {
							in.putExtra("type", "5");
						}
						if (in != null) {
							// biaoji "0" is added only on the houtype "2" path.
							in.putExtra("biaoji", "0");
							startActivity(in);
						}
					}
				}
			});
			initView();
		} else if (StringUtils.isEquals(houtype, "3")) {
			SetRightTitleAndListener("下一步", new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (StringUtils.isEmptyOrNull(selectName)) {
						showText("请选择类型");
					} else {
						Intent in = new Intent();
						in.setClass(SearchTypeActivity.this,
								CustomSoundActivity.class);
						if (StringUtils.isEquals(selectName, "旅行社")) {
							in.putExtra("type", "7");
						}
						if (StringUtils.isEquals(selectName, "当地人")) {
							in.putExtra("type", "6");
						}
						if (StringUtils.isEquals(selectName, "小伙伴")) {
							in.putExtra("type", "1");
						}
						if (StringUtils.isEquals(selectName, "景点")) {
							in.putExtra("type", "2");
						}
						if (StringUtils.isEquals(selectName, "酒店")) {
							in.putExtra("type", "3");
						}
						if (StringUtils.isEquals(selectName, "餐饮")) {
							in.putExtra("type", "4");
						}
						if (StringUtils.isEquals(selectName, "娱乐")) {
							in.putExtra("type", "5");
						}
						if (in != null) {
							startActivity(in);
						}
					}
				}
			});
			initView();
		}
	}

	/**
	 * Each branch calls this once per onCreate; a second call would append the seven rows again,
	 * since initDataList adds to the existing list.
	 */
	private void initView() {
		listView = (ListView) findViewById(R.id.listView);
		adapter = new CallAdapter(this, initDataList());
		listView.setAdapter(adapter);
		BaseActivity.setListViewHeightBasedOnChildren(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Keeps a single choice: tapping position 2 marks that row selected, clears every
				// other row and sets selectName to its name; notifyDataSetChanged then redraws the
				// rows.
				for (int i = 0; i < list.size(); i++) {
					if (i == position) {
						list.get(i).setSelect(true);
						selectName = list.get(i).getName();
					} else {
						list.get(i).setSelect(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/***
	 * 类型列表数据
	 */
	private List<CallBean> initDataList() {
		// Names here must match the strings compared in the button listeners, or choosing that row
		// adds no type extra.
		list.add(new CallBean(R.drawable.ico_friend01, "小伙伴"));
		list.add(new CallBean(R.drawable.ico_image, "景点"));
		list.add(new CallBean(R.drawable.ico_hotel, "酒店"));
		list.add(new CallBean(R.drawable.ico_food, "餐饮"));
		list.add(new CallBean(R.drawable.ico_music, "娱乐"));
		list.add(new CallBean(R.drawable.ico_personal, "当地人"));
		list.add(new CallBean(R.drawable.ico_company, "旅行社"));
		return list;
	}
}
