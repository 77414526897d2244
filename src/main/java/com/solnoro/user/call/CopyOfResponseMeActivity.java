/*
 * Shows the responses to the current user grouped by category, and lets the user add responders as
 * friends one at a time or in bulk. The inner MyAsyn task does all network work, and its numeric
 * what code picks both the request in doInBackground and the handling in onResult. onCreate starts
 * a what=1 full load, which fills responselistView. The filter popup sets objType and objname and
 * starts a TWO query, which shows a single category in screeninglistView. responemeList and
 * readapter are shared by both lists and rebuilt on each successful load, and a successful
 * add-friend request (THREE or FORE) triggers a full reload.
 */
package com.solnoro.user.call;

import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 响应我的；
 */
public class CopyOfResponseMeActivity extends BaseActivity implements View.OnClickListener, ResponseAdapter.AddFrinedMainListener {

	/**
	 * Grouped rows that the adapter shows, one entry per category holding its Responsebean list.
	 * The check flags on those beans are what select-all writes and the confirm button reads.
	 */
	List<ResponseMeListEntity> responemeList = new ArrayList<ResponseMeListEntity>();

	/**
	 * Replaced by a new adapter on every successful load, so it stays null until the first load
	 * finishes; the null checks below cover that gap.
	 */
	ResponseAdapter readapter;

	/**
	 * Filter popup; a new one is inflated each time it is opened, and the reference is cleared
	 * when its content view is touched while showing.
	 */
	PopupWindow widown;

	private MyListView responselistView;

	private MyListView screeninglistView;
	
	private TextView tv_remind;
	
	private LinearLayout ll_remind;

	private TextView response_ok;

	private CheckBox selectAll;

	/**
	 * Cleared and refilled on every confirm click, so ids never pile up across clicks.
	 */
	private List<String> myfriendsid = new ArrayList<String>();;

	/**
	 * Request codes passed as the first argument of MyAsyn.execute; the full load uses the literal
	 * 1.
	 */
	private static final int TWO = 2;
	private static final int THREE = 3;
	private static final int FORE = 4;
	/**
	 * Sent with both the full load and the filter query, so once a filter is chosen, later full
	 * reloads also carry that value.
	 */
	private String objType = "0";// 类型 0:全部 1:小伙伴 2:景点3:酒店4:餐饮 5:娱乐 6:当地人 7:旅行社
	/**
	 * Used as the section heading of the filtered list and as the reminder text when the filter
	 * returns nothing.
	 */
	private String objname = "";// 类型名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_response);
		SetTitle("响应我的");
		// Toggles the popup: a tap while it is showing dismisses it, otherwise a fresh popup is
		// built and anchored below Right_Layout.
		SetRightTitleAndListener("筛选", new View.OnClickListener() {
			public void onClick(View v) {
				if (widown != null && widown.isShowing()) {
					widown.dismiss();
				} else {
					initPopupWindow();
					widown.showAsDropDown(Right_Layout);
				}
			}
		});
		initView();
	}

	private void initView() {
		responselistView = (MyListView) findViewById(R.id.responselistView);
		screeninglistView = (MyListView) findViewById(R.id.screeninglistView);
		tv_remind = (TextView) findViewById(R.id.tv_remind);
		ll_remind = (LinearLayout)findViewById(R.id.ll_remind);
		response_ok = (TextView) findViewById(R.id.response_ok);
		response_ok.setOnClickListener(this);
		selectAll = (CheckBox) findViewById(R.id.selectAll);
		// Sets the same flag on every bean in every group and then redraws, so unchecking also
		// clears rows that were ticked one by one.
		selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					for (int i = 0; i < responemeList.size(); i++) {
						for (Responsebean bean : responemeList.get(i).getList()) {
							bean.setIscheck(true);
						}
					}

				} else {
					for (int i = 0; i < responemeList.size(); i++) {
						for (Responsebean bean : responemeList.get(i).getList()) {
							bean.setIscheck(false);
						}
					}
				}
				if (readapter != null) {
					readapter.notifyDataSetChanged();
				}
			}
		});
		// Starts the first full load only after the views exist, because onResult writes to them.
		new MyAsyn().execute(1);
	}
	/**
	 * Builds the popup at a third of the screen width, e.g. a 1080-pixel display gives 360; all
	 * seven entries route their clicks to this activity's onClick.
	 */
	private void initPopupWindow() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_call, null);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int width = screenWidth / 3;
		widown = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);

		widown.setFocusable(true);

		TextView layout_friends = (TextView) view.findViewById(R.id.layout_friends);
		TextView layout_space = (TextView) view.findViewById(R.id.layout_space);
		TextView layout_hotel = (TextView) view.findViewById(R.id.layout_hotel);
		TextView layout_foot = (TextView) view.findViewById(R.id.layout_foot);
		TextView layout_heppy = (TextView) view.findViewById(R.id.layout_heppy);
		TextView layout_localpeople = (TextView) view.findViewById(R.id.layout_localpeople);
		TextView layout_company = (TextView) view.findViewById(R.id.layout_company);

		layout_friends.setOnClickListener(this);
		layout_space.setOnClickListener(this);
		layout_hotel.setOnClickListener(this);
		layout_foot.setOnClickListener(this);
		layout_heppy.setOnClickListener(this);
		layout_localpeople.setOnClickListener(this);
		layout_company.setOnClickListener(this);
		// A touch on the popup's content dismisses it and drops the reference, so the next toolbar
		// tap inflates a new popup.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				if (widown != null && widown.isShowing()) {
					widown.dismiss();
					widown = null;
				}
				return false;
			}
		});
	}
	public void onClick(View v) {
		switch (v.getId()) {
		// Gathers the ids of every checked bean across all groups and joins them with a comma
		// before each one: ids 7 and 9 give ",7,9". When nothing is checked, an empty string is
		// still sent.
		case R.id.response_ok: {
			String str = "";
			myfriendsid.clear();
			for (int i = 0; i < responemeList.size(); i++) {
				for (Responsebean bean : responemeList.get(i).getList()) {
					if (bean.isIscheck()) {
						myfriendsid.add(bean.getId());
					}
				}
			}
			if (myfriendsid.size() > 0) {
				for (int i = 0; i < myfriendsid.size(); i++) {
					str += "," + myfriendsid.get(i);
				}
			}
			new MyAsyn().execute(FORE, str);
			break;
		}
		// Each filter entry sets the type code and label before starting the query, because
		// doInBackground and onResult read these fields rather than task arguments.
		case R.id.layout_friends: {
			objType = "1";
			objname = "小伙伴";
			new MyAsyn().execute(TWO);
			widown.dismiss();
			break;
		}
		case R.id.layout_space: {
			objType = "2";
			objname = "景点";
			new MyAsyn().execute(TWO);
			widown.dismiss();
			break;
		}
		case R.id.layout_hotel: {
			objType = "3";
			objname = "酒店";
			new MyAsyn().execute(TWO);
			widown.dismiss();
			break;
		}
		case R.id.layout_foot: {
			objType = "4";
			objname = "餐饮";
			new MyAsyn().execute(TWO);
			widown.dismiss();
			break;
		}
		case R.id.layout_heppy: {
			objType = "5";
			objname = "娱乐";
			new MyAsyn().execute(TWO);
			widown.dismiss();
			break;
		}
		case R.id.layout_localpeople: {
			objType = "6";
			objname = "当地人";
			new MyAsyn().execute(TWO);
			widown.dismiss();
			break;
		}
		case R.id.layout_company: {
			objType = "7";
			objname = "旅行社";
			new MyAsyn().execute(TWO);
			widown.dismiss();
			break;
		}
		}
	}

	/**
	 * Adapter callback for one row's add-friend action; only the id is sent and position is not
	 * used.
	 */
	@Override
	public void AddfriendMain(int position, String id) {
		new MyAsyn().execute(THREE, id);
	}

	@SuppressWarnings("unused")
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... parmas) throws AppException {
			// Stays null for any what code not handled below.
			Object object = null;
			switch (what) {
			case 1: {
				Map<String, String> map = new HashMap<String, String>();

				// Both list loads identify the user by the stored hash and mobile; the add-friend
				// requests also send the member id.
				map.put("hash", PreferenceHelper.getHash(CopyOfResponseMeActivity.this));
				map.put("mobile", PreferenceHelper.getmobile(CopyOfResponseMeActivity.this));
				map.put("objType", objType);

				String url = "https://www.app.example/app-mobile/roar/responseList.cawis?";
				// The full load is parsed as a single bean, while the filter query goes through
				// CommonPost and onResult reads it as a list via typeresult.list.
				object = BaseApplication.mApplication.task.CommonPostBean(url, map, ResponesMeListEntity.class.getSimpleName());
				break;
			}
			case TWO: {
				Map<String, String> map = new HashMap<String, String>();

				map.put("hash", PreferenceHelper.getHash(CopyOfResponseMeActivity.this));
				map.put("mobile", PreferenceHelper.getmobile(CopyOfResponseMeActivity.this));
				map.put("objType", objType);
				String url = "https://www.app.example/app-mobile/roar/responseListQuery.cawis?";
				object = BaseApplication.mApplication.task.CommonPost(url, map, Responsebean.class.getSimpleName());
				break;
			}
			case THREE: {
				Map<String, String > map = new HashMap<String, String >();
				map.put("hash", PreferenceHelper.getHash(mActivity));
				map.put("memberId", PreferenceHelper.getUserID(mActivity));
				map.put("mobile", PreferenceHelper.getmobile(mActivity));
				// The friend id arrives in parmas[0]; for FORE this is the comma-joined string
				// built in onClick.
				map.put("friendId", parmas[0]);

				String url = "https://www.app.example/app-mobile/contacts/addFriend.cawis?";
				object = BaseApplication.mApplication.task.CommonPostBean(url, map, FriendBean.class.getSimpleName());
				break;
			}
			case FORE: {
				Map<String, String> map = new HashMap<String, String>();
				map.put("hash", PreferenceHelper.getHash(mActivity));
				map.put("memberId", PreferenceHelper.getUserID(mActivity));
				map.put("mobile", PreferenceHelper.getmobile(mActivity));
				map.put("friendId", parmas[0]);

				String url = "https://www.app.example/app-mobile/contacts/addFriends.cawis?";
				object = BaseApplication.mApplication.task.CommonPostBean(url, map, FriendBean.class.getSimpleName());
				break;
			}
			}
			return object;
		}

		@Override
		protected void onResult(int what, Object object) {
			super.onResult(what, object);
			switch (what) {
			case 1: {
				Result<ResponesMeListEntity> result = (Result<ResponesMeListEntity>) object;
				// A new list is assigned before the result is checked, so the list the old adapter
				// holds is detached even when the load fails.
				responemeList = new ArrayList<ResponseMeListEntity>();
				// Type 1 means success; any other type shows the server message.
				if (result.getType() == 1) {
					if (readapter != null) {
						readapter.clear();
					}
					if (responemeList.size() > 0) {
						responemeList.clear();
					}
					responselistView.setVisibility(View.VISIBLE);
					screeninglistView.setVisibility(View.GONE);
					ll_remind.setVisibility(View.GONE);
					if (result.getT() != null) {

						// Each of the seven roar groups becomes one section in fixed order,
						// labelled by category, and empty groups are skipped. For example, if only
						// roar2 and roar5 have items, the list has two sections.
						if (result.getT().getRoar1().size() > 0) {
							ResponseMeListEntity mResponseMeListEntitybean = new ResponseMeListEntity();
							mResponseMeListEntitybean.setList(result.getT().getRoar1());
							mResponseMeListEntitybean.setTypename("小伙伴");
							responemeList.add(mResponseMeListEntitybean);
						}
						if (result.getT().getRoar2().size() > 0) {
							ResponseMeListEntity mResponseMeListEntitybean1 = new ResponseMeListEntity();
							mResponseMeListEntitybean1.setList(result.getT().getRoar2());
							mResponseMeListEntitybean1.setTypename("景点");
							responemeList.add(mResponseMeListEntitybean1);
						}
						if (result.getT().getRoar3().size() > 0) {
							ResponseMeListEntity mResponseMeListEntitybean2 = new ResponseMeListEntity();
							mResponseMeListEntitybean2.setList(result.getT().getRoar3());
							mResponseMeListEntitybean2.setTypename("酒店");
							responemeList.add(mResponseMeListEntitybean2);
						}
						if (result.getT().getRoar4().size() > 0) {
							ResponseMeListEntity mResponseMeListEntitybean3 = new ResponseMeListEntity();
							mResponseMeListEntitybean3.setList(result.getT().getRoar4());
							mResponseMeListEntitybean3.setTypename("餐饮");
							responemeList.add(mResponseMeListEntitybean3);
						}
						if (result.getT().getRoar5().size() > 0) {
							ResponseMeListEntity mResponseMeListEntitybean4 = new ResponseMeListEntity();
							mResponseMeListEntitybean4.setList(result.getT().getRoar5());
							mResponseMeListEntitybean4.setTypename("娱乐");
							responemeList.add(mResponseMeListEntitybean4);
						}
						if (result.getT().getRoar6().size() > 0) {
							ResponseMeListEntity mResponseMeListEntitybean5 = new ResponseMeListEntity();
							mResponseMeListEntitybean5.setList(result.getT().getRoar6());
							mResponseMeListEntitybean5.setTypename("当地人");
							responemeList.add(mResponseMeListEntitybean5);
						}
						if (result.getT().getRoar7().size() > 0) {
							ResponseMeListEntity mResponseMeListEntitybean6 = new ResponseMeListEntity();
							mResponseMeListEntitybean6.setList(result.getT().getRoar7());
							mResponseMeListEntitybean6.setTypename("旅行社");
							responemeList.add(mResponseMeListEntitybean6);
						}

						// A fresh adapter is built each time, so the add-friend listener must be
						// registered again on it.
						readapter = new ResponseAdapter(CopyOfResponseMeActivity.this, responemeList);
						responselistView.setAdapter(readapter);
						readapter.notifyDataSetChanged();
						readapter.setmAddFrinedMainListener(CopyOfResponseMeActivity.this);
					} else {
						showText(result.getMsg());
					}
				} else {
					showText(result.getMsg());
				}
				break;
			}
			case TWO:
				Result<Responsebean> typeresult = (Result<Responsebean>) object;

				// A non-1 type leaves the screen as it was. On success, a non-empty list shows one
				// section headed by objname, and an empty one shows the reminder layout instead.
				if (typeresult.getType() == 1) {
					if (readapter != null) {
						readapter.clear();
					}
					if (responemeList.size() > 0) {
						responemeList.clear();
					}
					if (typeresult.list.size() > 0) {
						screeninglistView.setVisibility(View.VISIBLE);
						responselistView.setVisibility(View.GONE);
						ll_remind.setVisibility(View.GONE);
						ResponseMeListEntity mResponseMeListEntitybean1 = new ResponseMeListEntity();
						mResponseMeListEntitybean1.setList(typeresult.list);
						mResponseMeListEntitybean1.setTypename(objname);
						responemeList.add(mResponseMeListEntitybean1);
						readapter = new ResponseAdapter(CopyOfResponseMeActivity.this, responemeList);
						screeninglistView.setAdapter(readapter);
						readapter.notifyDataSetChanged();

						readapter.setmAddFrinedMainListener(CopyOfResponseMeActivity.this);
					}else{
						screeninglistView.setVisibility(View.GONE);
						responselistView.setVisibility(View.GONE);
						ll_remind.setVisibility(View.VISIBLE);
						tv_remind.setText(objname);
					}
				}
				break;
			case THREE:
				Result<Responsebean> addresult = (Result<Responsebean>) object;

				// A successful add reloads the full list, which also switches the screen back from
				// the filtered view to responselistView.
				if (addresult.getType() == 1) {
					new MyAsyn().execute(1);
				} else {
					showText(addresult.getMsg());
				}
				break;
			case FORE:
				Result<Responsebean> addresultall = (Result<Responsebean>) object;

				if (addresultall.getType() == 1) {
					new MyAsyn().execute(1);
				} else {
					showText(addresultall.getMsg());
				}
				break;
			}

		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// Every request shows the dialog, including the reload chained from a successful add.
			showProgressDialog(mActivity);
		}

		@Override
		protected void onPreResult(boolean success, int what) {
			super.onPreResult(success, what);
			// Closes the dialog opened in onPreExecute without checking success, so it closes on
			// failure too.
			dismissProgressDialog(mActivity);

		}
	}

}
