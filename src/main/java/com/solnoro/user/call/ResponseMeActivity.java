/*
 * Shows the lists of people and places that responded to the user, lets the user filter them by
 * category, and sends friend requests for selected entries. Each screen action starts a MyAsyn
 * request with an integer code. Code 1 loads every category, 2 loads one category, 3 adds one
 * friend and 4 adds many. onResult then rebuilds responemeList and a new ResponseAdapter over it.
 * The select-all box, the confirm button and the adapter callback all read or change the same
 * responemeList, so they act on whichever load finished last.
 */
package com.solnoro.user.call;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.ResponseAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.entity.ResponesMeListEntity;
import com.solnoro.user.entity.ResponseMeListEntity;
import com.solnoro.user.entity.Responsebean;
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
 * Acts as the click listener for the confirm button and for every item in the filter popup, and as
 * the adapter's add-friend callback. All of these share the request codes handled in MyAsyn.
 */
public class ResponseMeActivity extends BaseActivity implements View.OnClickListener,ResponseAdapter.AddFrinedMainListener {
	private MyListView responselistView,screeninglistView;
	private TextView tv_remind;
	private LinearLayout ll_remind;
	/**
	 * Null until the filter title is first tapped, and set back to null when the popup's content
	 * is touched. Each time the popup is opened, a new window is built.
	 */
	PopupWindow widown;
	private TextView response_ok;
	private CheckBox selectAll;
	ResponseAdapter readapter;
	/**
	 * Holds one group per non-empty category. Every load replaces this list with a new one rather
	 * than editing it in place, so the select-all and confirm handlers always walk the groups from
	 * the latest response.
	 */
	List<ResponseMeListEntity> responemeList = new ArrayList<ResponseMeListEntity>();
	private List<String>  myfriendsid=new ArrayList<String>();//选中发送添加好友id

	/**
	 * Posted as the category in requests 1 and 2. A filter choice sets it to a value from "1" to
	 * "7", and it is never set back, so later full reloads after adding friends post the last
	 * filter chosen.
	 */
	private String objType="0";//0 ：全部
	/**
	 * Used as the header of the single group from a filter request, and as the reminder text when
	 * that category comes back empty.
	 */
	private String objname="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_response);
		SetTitle("响应我的");
		// Tapping the title a second time while the popup is open closes it instead of opening a
		// second one.
		SetRightTitleAndListener("筛选", new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(widown!=null&&widown.isShowing()){
					widown.dismiss();
				}else{
					initPopupWindow();
					widown.showAsDropDown(Right_Layout);
				}
				
			}
		});
		initView();
	}
	private void initView() {
		responselistView=(MyListView) findViewById(R.id.responselistView);
		screeninglistView=(MyListView) findViewById(R.id.screeninglistView);//筛选ListView
		tv_remind=(TextView) findViewById(R.id.tv_remind);
		ll_remind=(LinearLayout) findViewById(R.id.ll_remind);
		response_ok=(TextView) findViewById(R.id.response_ok);
		response_ok.setOnClickListener(this);
		selectAll=(CheckBox) findViewById(R.id.selectAll);
		selectAll.setChecked(false);
		// Sets the check flag on every entry in every group to match the box, then redraws. Before
		// the first load finishes, readapter is null, so only the empty list is walked.
		selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					for (int i = 0; i < responemeList.size(); i++) {
						List<Responsebean> list=responemeList.get(i).getList();
						for(int j = 0; j < list.size(); j++){
							list.get(j).setIscheck(true);
						}
					}
				}else{
					for (int i = 0; i < responemeList.size(); i++) {
						List<Responsebean> list=responemeList.get(i).getList();
						for(int j = 0; j < list.size(); j++){
							list.get(j).setIscheck(false);
						}
					}
				}
				if(readapter!=null){
					readapter.notifyDataSetChanged();
				}
			}
		});
		// Starts the first full load with objType at its starting value "0", which the field
		// comment marks as all categories.
		new MyAsyn().execute(1);

	}

	/**
	 * Builds a new popup each time it is called. All seven category items route clicks to this
	 * activity's onClick, which tells them apart by view id.
	 */
	private void initPopupWindow() {
		View view=LayoutInflater.from(mContext).inflate(R.layout.pop_call, null);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// The popup is one third of the screen width; for example, a 1080-pixel-wide display gives
		// a 360-pixel popup, with the height wrapping its content.
		int width=screenWidth/3;
		widown=new PopupWindow(view, width,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take touches and be dismissed from outside.
		widown.setFocusable(true);
		
		TextView layout_friends,layout_space, layout_hotel,layout_foot,layout_heppy,layout_localpeople,layout_company;
		layout_friends=(TextView) view.findViewById(R.id.layout_friends);
		layout_space=(TextView) view.findViewById(R.id.layout_space);
		layout_hotel=(TextView) view.findViewById(R.id.layout_hotel);
		layout_foot=(TextView) view.findViewById(R.id.layout_foot);
		layout_heppy=(TextView) view.findViewById(R.id.layout_heppy);
		layout_localpeople=(TextView) view.findViewById(R.id.layout_localpeople);
		layout_company=(TextView) view.findViewById(R.id.layout_company);
		
		layout_friends.setOnClickListener(this);
		layout_space.setOnClickListener(this);
		layout_hotel.setOnClickListener(this);
		layout_foot.setOnClickListener(this);
		layout_heppy.setOnClickListener(this);
		layout_localpeople.setOnClickListener(this);
		layout_company.setOnClickListener(this);
		
		// A touch on the popup's content closes it and clears the field, so the next tap on the
		// title builds a new one. Returning false leaves the touch unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(widown!=null&&widown.isShowing()){
					widown.dismiss();
					widown=null;
				}
				return false;
			}
		});

	}

	/**
	 * The integer code passed to execute picks both the request in doInBackground and the handling
	 * in onResult. Any extra argument reaches doInBackground as params.
	 */
	class MyAsyn extends AsyncTask<String, Object>{

		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			Object obj = null;
			String url;
			Map<String, String> map;
			switch (what) {
			case 1://全部响应我的列表
				url = "https://www.app-server.example/app-mobile/roar/responseList.cawis?";
				map = new HashMap<String, String>();
				map.put("hash", PreferenceHelper.getHash(ResponseMeActivity.this));
				map.put("mobile", PreferenceHelper.getmobile(ResponseMeActivity.this));
				map.put("objType", objType);
				obj = BaseApplication.mApplication.task.CommonPostBean(
						url, map, ResponesMeListEntity.class.getSimpleName());
				break;
			case 2://筛选
				url = "https://www.app-server.example/app-mobile/roar/responseListQuery.cawis?";
				map = new HashMap<String, String>();
				map.put("hash", PreferenceHelper.getHash(ResponseMeActivity.this));
				map.put("mobile", PreferenceHelper.getmobile(ResponseMeActivity.this));
				map.put("objType", objType);
				obj = BaseApplication.mApplication.task.CommonPost(
						url, map, Responsebean.class.getSimpleName());
				break;
			case 3 ://添加好友
				url = "https://www.app-server.example/app-mobile/contacts/addFriend.cawis?";
				map = new HashMap<String, String>();
				map.put("hash", PreferenceHelper.getHash(mActivity));
				map.put("memberId", PreferenceHelper.getUserID(mActivity));
				map.put("mobile", PreferenceHelper.getmobile(mActivity));
				map.put("friendId", params[0]);
				obj = BaseApplication.mApplication.task.CommonPostBean(
						url, map, FriendBean.class.getSimpleName());
				break;	
			case 4://批量添加好友
				url = "https://www.app-server.example/app-mobile/contacts/addFriends.cawis?";
				map = new HashMap<String, String>();
				map.put("hash", PreferenceHelper.getHash(mActivity));
				map.put("memberId", PreferenceHelper.getUserID(mActivity));
				map.put("mobile", PreferenceHelper.getmobile(mActivity));
				map.put("friendId", params[0]);
				obj = BaseApplication.mApplication.task.CommonPostBean(
						url, map, FriendBean.class.getSimpleName());
				break;	

			}
			return obj;
		}

		@SuppressWarnings({ "unchecked", "unused" })
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			case 1://全部
				Result<ResponesMeListEntity> re = (Result<ResponesMeListEntity>) result;
				// The list is replaced before the success check, so a failed load also leaves the
				// select-all and confirm handlers with no entries.
				responemeList = new ArrayList<ResponseMeListEntity>();
				if(re.getType() == 1) {
					if(readapter!=null){
						readapter.clear();
					}
					if(responemeList.size()>0){
						responemeList.clear();
					}
					responselistView.setVisibility(View.VISIBLE);
					screeninglistView.setVisibility(View.GONE);
					ll_remind.setVisibility(View.GONE);
					// Only non-empty categories become groups, in fixed order from roar1 to roar7.
					// Their labels match the objname values that onClick sets for types 1 to 7.
					if(re.getT() != null){
						if(re.getT().getRoar1().size()>0){
							ResponseMeListEntity bean=new ResponseMeListEntity();
							bean.setList(re.getT().getRoar1());
							bean.setTypename("小伙伴");
							responemeList.add(bean);
						}
						if(re.getT().getRoar2().size()>0){
							ResponseMeListEntity bean=new ResponseMeListEntity();
							bean.setList(re.getT().getRoar2());
							bean.setTypename("景点");
							responemeList.add(bean);
						}
						if(re.getT().getRoar3().size()>0){
							ResponseMeListEntity bean=new ResponseMeListEntity();
							bean.setList(re.getT().getRoar3());
							bean.setTypename("酒店");
							responemeList.add(bean);
						}
						if(re.getT().getRoar4().size()>0){
							ResponseMeListEntity bean=new ResponseMeListEntity();
							bean.setList(re.getT().getRoar4());
							bean.setTypename("餐饮");
							responemeList.add(bean);
						}
						if(re.getT().getRoar5().size()>0){
							ResponseMeListEntity bean=new ResponseMeListEntity();
							bean.setList(re.getT().getRoar5());
							bean.setTypename("娱乐");
							responemeList.add(bean);
						}
						if(re.getT().getRoar6().size()>0){
							ResponseMeListEntity bean=new ResponseMeListEntity();
							bean.setList(re.getT().getRoar6());
							bean.setTypename("当地人");
							responemeList.add(bean);
						}
						if(re.getT().getRoar7().size()>0){
							ResponseMeListEntity bean=new ResponseMeListEntity();
							bean.setList(re.getT().getRoar7());
							bean.setTypename("旅行社");
							responemeList.add(bean);
						}
						// A new adapter is made on every load. The add-friend listener has to be
						// set again on each one, or single-friend taps in the new list would not
						// reach AddfriendMain.
						readapter=new ResponseAdapter(ResponseMeActivity.this, responemeList);
						responselistView.setAdapter(readapter);
						readapter.notifyDataSetChanged();
	
						readapter.setmAddFrinedMainListener(ResponseMeActivity.this);
					}else{
						showText(re.getMsg());
					}
				}else{
					showText(re.getMsg());
				}					
				break;
			case 2://筛选
				Result<Responsebean> re1 = (Result<Responsebean>) result;
				responemeList = new ArrayList<ResponseMeListEntity>();
				if(re1.getType() == 1) {
					if(readapter!=null){
						readapter.clear();
					}
					if(responemeList.size()>0){
						responemeList.clear();
					}
					// A filtered result is shown as one group in the separate screening list,
					// which hides the full list.
					if(re1.list.size() > 0){
						screeninglistView.setVisibility(View.VISIBLE);
						responselistView.setVisibility(View.GONE);
						ll_remind.setVisibility(View.GONE);
						ResponseMeListEntity bean=new ResponseMeListEntity();
						bean.setList(re1.list);
						bean.setTypename(objname);
						responemeList.add(bean);
						readapter=new ResponseAdapter(ResponseMeActivity.this, responemeList);
						screeninglistView.setAdapter(readapter);
						readapter.notifyDataSetChanged();
	
						readapter.setmAddFrinedMainListener(ResponseMeActivity.this);
					}else{
						// When a category has no entries, both lists are hidden and the reminder
						// shows the category name.
						screeninglistView.setVisibility(View.GONE);
						responselistView.setVisibility(View.GONE);
						ll_remind.setVisibility(View.VISIBLE);
						tv_remind.setText(objname);
					}
				}
				break;
			case 3 ://添加好友
				Result<Responsebean> re3 = (Result<Responsebean>) result;
				if(re3.getType() == 1) {
					showText(re3.getMsg());
					new MyAsyn().execute(1);
				}else{
					showText(re3.getMsg());
				}
				break;
			case 4 ://批量添加好友
				Result<Responsebean> re4 = (Result<Responsebean>) result;
				if(re4.getType() == 1){
					showText(re4.getMsg());
					new MyAsyn().execute(1);
				}else{
					showText(re4.getMsg());
				}
				break;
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_friends:
			objType="1";
			objname="小伙伴";
			new MyAsyn().execute(2);
			widown.dismiss();
			break;
		case R.id.layout_space:
			objType="2";
			objname="景点";
			new MyAsyn().execute(2);
			widown.dismiss();
			break;
		case R.id.layout_hotel:
			objType="3";
			objname="酒店";
			new MyAsyn().execute(2);
			widown.dismiss();
			break;
		case R.id.layout_foot://美食
			objType="4";
			objname="餐饮";
			new MyAsyn().execute(2);
			widown.dismiss();
			break;
		case R.id.layout_heppy:
			objType="5";
			objname="娱乐";
			new MyAsyn().execute(2);
			widown.dismiss();
			break;
		case R.id.layout_localpeople:
			objType="6";
			objname="当地人";
			new MyAsyn().execute(2);
			widown.dismiss();
			break;
		case R.id.layout_company:
			objType="7";
			objname="旅行社";
			new MyAsyn().execute(2);
			widown.dismiss();
			break;
		case R.id.response_ok://完成
			// The ids are gathered again from the check flags on every tap, so entries checked by
			// the select-all box are included too.
			String ids="";
			if(myfriendsid!=null){
				myfriendsid.clear();
			}
			for (int i = 0; i < responemeList.size(); i++) {
				List<Responsebean> list=responemeList.get(i).getList();
				for(int j = 0; j < list.size(); j++){
					if(list.get(j).isIscheck()){
						myfriendsid.add(list.get(j).getId());
					}
				}
			}
			if(myfriendsid.size()>0){
				for (int i = 0; i < myfriendsid.size(); i++) {
					// Each id gets a leading comma, so the ids "a" and "b" give ",a,b"; this
					// string is sent unchanged as friendId.
					ids+=","+myfriendsid.get(i);
					Log.e("TAG----",myfriendsid.get(i));
				}
			}
			// With nothing checked, ids stays empty, so no request is sent and a prompt is shown
			// instead.
			if(StringUtils.isNullOrEmpty(ids)){
				showText("请选择要添加的好友");
				break;
			}
			new MyAsyn().execute(4,ids);
			break;
		}

	}

	@Override
	public void AddfriendMain(int flag, String id) {
		new MyAsyn().execute(3,id);
	}
}
