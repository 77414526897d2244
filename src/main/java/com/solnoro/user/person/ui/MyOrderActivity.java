/*
 * Shows the user's orders in a pull-to-refresh list built from ten local entries. onCreate
 * inflates the layout; initView then finds the list, and initData attaches a MyOrderAdapter over
 * GetList().
 */
package com.solnoro.user.person.ui;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnoro.user.R;
import com.solnoro.user.adapter.MyOrderAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.entity.MyOrderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  我的订单
 */
public class MyOrderActivity extends BaseActivity {

	private PullToRefreshListView listView_myorder;
	private MyOrderAdapter myorderadapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_person_myorder);
		SetTitle("我的订单");
		initView();
		initData();
	}
	
	private void initView(){
		listView_myorder =(PullToRefreshListView) findViewById(R.id.listView_myorder);
		
	}
	
	private void initData() {
		myorderadapter = new MyOrderAdapter(this, GetList());
		listView_myorder.setAdapter(myorderadapter);
		
	}

	/**
	 * Ten separate entries with the same text and date and an empty image string; the loop index
	 * does not vary them.
	 */
	public List<MyOrderEntity> GetList(){
		List<MyOrderEntity> list =new ArrayList<MyOrderEntity>();
		for (int i = 0; i < 10; i++) {
			MyOrderEntity bean = new MyOrderEntity();
			bean.setContent("您预约了当地人.......");
			bean.setImage("");
			bean.setTime("2015.11.01");
			list.add(bean);
		}
		return list;
	}
	
}
