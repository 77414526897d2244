/*
 * Shows what the user has joined in three stacked lists: new routes, private circles and popular
 * groups. onCreate first looks up the three list views. For each list it then builds an adapter
 * over a locally generated list, attaches it, and passes the list to
 * setListViewHeightBasedOnChildren. The data comes from the Get* methods, each of which builds
 * three identical entries; nothing is fetched over the network.
 */
package com.solnoro.user.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.NewRouteAdapter;
import com.solnoro.user.adapter.PrivateCircleAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.entity.NewRouteEntity;
import com.solnoro.user.entity.PrivateCircleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我加入的
 */
public class MyJoinActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * The three lists are filled in onCreate in this order. initView must find each one before its
	 * adapter is set.
	 */
	private ListView listView_newroute,listView_privatecircle,listView_populargroup;
	private NewRouteAdapter newrouteadapter;
	/**
	 * Both the circle list and the group list use PrivateCircleAdapter, because both hold
	 * PrivateCircleEntity items that carry only a name.
	 */
	private PrivateCircleAdapter privatecircleadapter,populargroupadapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_person_myjoin);
		SetTitle("我加入的");
		initView();
		newrouteadapter = new NewRouteAdapter(this, GetList());
		listView_newroute.setAdapter(newrouteadapter);
		// For each list, this call comes after setAdapter, so the list is passed with its adapter
		// already attached.
		setListViewHeightBasedOnChildren(listView_newroute);
		
		privatecircleadapter =new PrivateCircleAdapter(this,GetPrivateCircleList());
		listView_privatecircle.setAdapter(privatecircleadapter);
		setListViewHeightBasedOnChildren(listView_privatecircle);
		

		populargroupadapter =new PrivateCircleAdapter(this,GetPopularGroupList());
		listView_populargroup.setAdapter(populargroupadapter);
		setListViewHeightBasedOnChildren(listView_populargroup);
		
		
	}
	private void initView(){
		
		listView_newroute = (ListView) findViewById(R.id.listView_newroute);
		listView_privatecircle = (ListView) findViewById(R.id.listView_privatecircle);
		listView_populargroup  = (ListView) findViewById(R.id.listView_populargroup);
	}


	/**
	 * Returns a new list of three separate NewRouteEntity objects that share the same address,
	 * route name and date-range text. The loop index does not change any value.
	 */
	public List<NewRouteEntity> GetList(){
		List<NewRouteEntity> list =new ArrayList<NewRouteEntity>();
		for (int i = 0; i < 3; i++) {
			NewRouteEntity bean = new NewRouteEntity();
			bean.setAddress("湖北省襄阳市襄城区");
			bean.setRoutename("古老襄阳城");
			bean.setTime("2015-3-11至2016-3-11");
			list.add(bean);
		}
		return list;
	}
	
	/**
	 * Three separate entries, all with the same circle name; they feed the second list.
	 */
	public List<PrivateCircleEntity> GetPrivateCircleList(){
		List<PrivateCircleEntity> list =new ArrayList<PrivateCircleEntity>();
		for (int i = 0; i < 3; i++) {
			PrivateCircleEntity bean = new PrivateCircleEntity();
			bean.setName("襄阳文化");
			list.add(bean);
		}
		return list;
	}
	

	/**
	 * Same shape as GetPrivateCircleList but with a different name; these entries feed the third
	 * list.
	 */
	public List<PrivateCircleEntity> GetPopularGroupList(){
		List<PrivateCircleEntity> list =new ArrayList<PrivateCircleEntity>();
		for (int i = 0; i < 3; i++) {
			PrivateCircleEntity bean = new PrivateCircleEntity();
			bean.setName("美丽襄阳");
			list.add(bean);
		}
		return list;
	}
	@Override
	public void onClick(View v) {
		// Only the order row id has a case, which opens MyOrderActivity; every other id does
		// nothing.
		switch (v.getId()) {
		case R.id.rl_pf_orderform:
			startActivity(new Intent(this,MyOrderActivity.class));
			break;
		default:
			break;
		}
	}
	
	
}
