/*
 * Shows a tab screen of five swipeable lists and opens a chat, friend or team screen depending on
 * what the user taps. onActivityCreated runs initView, which finds the lists, sizes each list's
 * swipe offset from its measured back frame and registers swipe listeners. It then runs initData,
 * which fills lists 02 and 03 from locally built sample data and starts MyAsyn, whose result fills
 * list 04. Swipe listeners read the adapter fields that initData and MyAsyn assign, so a list has
 * working row taps only once its adapter is set. The add button opens a popup whose buttons and
 * touch handler share the mPopupWindow01 field with onClick.
 */
package com.solnoro.user.fragmentTabHost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnoro.user.Dao.MessageDB;
import com.solnoro.user.R;
import com.solnoro.user.adapter.PopWindowAdapter;
import com.solnoro.user.adapter.RecentAdapter;
import com.solnoro.user.adapter.RecentAdapter01;
import com.solnoro.user.adapter.RecentAdapter02;
import com.solnoro.user.adapter.RecentAdapter03;
import com.solnoro.user.adapter.RecentAdapter04;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.chat.ui.ChatActivity;
import com.solnoro.user.entity.AddrBean;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.entity.GoodFriendEntity;
import com.solnoro.user.entity.LineBean;
import com.solnoro.user.entity.RecentItem;
import com.solnoro.user.entity.ReleaseTypeBean;
import com.solnoro.user.mail.ui.FriendListActivity;
import com.solnoro.user.mail.ui.NewFriendListActivity;
import com.solnoro.user.mail.ui.PersonalTeamActivity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.widget.BaseSwipeListViewListener;
import com.solnoro.user.widget.SwipeListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 邮件
 */
public class CopyOfMailListFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout layout_tuijian;
	private TextView txt_tuijian;
	/**
	 * Each list pairs with the adapter field of the same suffix, and its listener reads items from
	 * that adapter.
	 */
	private SwipeListView  recent_listview,recent_listview01,recent_listview02,recent_listview03,recent_listview04;
	private RecentAdapter mRecentAdapter;
	private RecentAdapter01 mRecentAdapter01;
	private RecentAdapter02 mRecentAdapter02;
	private RecentAdapter03 mRecentAdapter03;
	private RecentAdapter04 mRecentAdapter04;
	private ImageView btn_add;
	/**
	 * Natural widths of each list's row back frame, filled in initView and used only to compute
	 * that list's left offset.
	 */
	int item_width0,item_width1,item_width2,item_width3,item_width4;
	/**
	 * Replaced by a new window on every tap of btn_add and set to null by the popup's touch
	 * handler, so onClick may see null here.
	 */
	PopupWindow mPopupWindow01;
	ListView mlistView01;
	/**
	 * The three buttons inside the popup; their clicks come back to this fragment's onClick, keyed
	 * by view id.
	 */
	TextView btn_01,btn_02,btn_03;
	PopWindowAdapter mAdapter01;
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.layout_home_maillist, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first: initData sets adapters on the list fields that initView looks
		// up.
		initView();
		initData();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// On the first start this repeats the lookups done in onActivityCreated; later resumes
		// re-measure and re-register listeners but keep the existing adapters, since initData is
		// not called again.
		initView();
		
	}
	
	/**
	 * Request codes passed to MyAsyn.execute and switched on in both doInBackground and onResult.
	 */
	private final static int ONE=1,TWO=2,THREE=3,FORE=4;
	private void initView() {
		// getView() is non-null here because both callers run after onCreateView has returned the
		// inflated layout.
		btn_add=(ImageView)getView().findViewById(R.id.btn_add);
		layout_tuijian=(RelativeLayout)getView().findViewById(R.id.layout_tuijian);
		txt_tuijian=(TextView)getView().findViewById(R.id.txt_tuijian);
		btn_add.setOnClickListener(this);
		layout_tuijian.setOnClickListener(this);
		
		recent_listview = (SwipeListView) getView().findViewById(R.id.recent_listview);
		recent_listview01 = (SwipeListView) getView().findViewById(R.id.recent_listview01);
		recent_listview02 = (SwipeListView) getView().findViewById(R.id.recent_listview02);
		recent_listview03 = (SwipeListView) getView().findViewById(R.id.recent_listview03);
		recent_listview04 = (SwipeListView) getView().findViewById(R.id.recent_listview04);
	
		
		  // Screen width in pixels, the base for every list's left offset below.
		  DisplayMetrics dm = new DisplayMetrics();
		  getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		  int mScreenWidth = dm.widthPixels;
		// Inflated with no parent only to measure its back frame; this view is never added to a
		// list. This list measures the item04 layout.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.recent_listview_item04, null);
		FrameLayout back = (FrameLayout)view.findViewById(R.id.back);
		// UNSPECIFIED specs let the frame report the width its content wants rather than one
		// imposed by a parent.
		int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		back.measure(w, h);
		item_width0=back.getMeasuredWidth();
		// The offset is the screen width minus the back frame's width, e.g. a 1080 px screen and a
		// 240 px frame give 840.
		recent_listview.setOffsetLeft(mScreenWidth-item_width0);
		// Most overrides below only call super; the behaviour of this fragment lives in the front
		// click, back click and dismiss handlers.
		recent_listview.setSwipeListViewListener(new BaseSwipeListViewListener() {
			

			@Override
			public void onOpened(int position, boolean toRight) {
				super.onOpened(position, toRight);
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
				super.onClosed(position, fromRight);
			}

			@Override
			public void onListChanged() {
				super.onListChanged();
			}

			@Override
			public void onMove(int position, float x) {
				super.onMove(position, x);
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				super.onStartOpen(position, action, right);
			}

			@Override
			public void onStartClose(int position, boolean right) {
				super.onStartClose(position, right);
			}

			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				// Before opening the chat, a MessageDB for the row's user id is opened and its
				// new-message count cleared.
				RecentItem item=mRecentAdapter.getItem(position);
				MessageDB db=new MessageDB(getActivity(),item.getUserId());
				db.clearNewCount();
				Intent in=new Intent(getActivity(),ChatActivity.class);   
				in.putExtra("title", mRecentAdapter.getItem(position).getNick());
				// Person rows here and in list 04 send flag "1"; the rows of lists 02 and 03 send
				// "3".
				in.putExtra("flag", "1");
				startActivity(in);
				
			}

			@Override
			public void onClickBackView(int position) {
				super.onClickBackView(position);
				recent_listview04.closeOpenedItems();
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				for (int i : reverseSortedPositions) {
					mRecentAdapter04.remove(i);
				}
			}
		});
		

		// Same measuring as above, using the item01 layout's back frame for list 01.
		View view01 = LayoutInflater.from(getActivity()).inflate(R.layout.recent_listview_item01, null);
		FrameLayout back01 = (FrameLayout)view01.findViewById(R.id.back);
		int w01 = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int h01 = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		back01.measure(w01, h01);
		item_width1=back01.getMeasuredWidth();
		recent_listview01.setOffsetLeft(mScreenWidth-item_width1);
		recent_listview01.setSwipeListViewListener(new BaseSwipeListViewListener() {
			

			@Override
			public void onOpened(int position, boolean toRight) {
				super.onOpened(position, toRight);
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
				super.onClosed(position, fromRight);
			}

			@Override
			public void onListChanged() {
				super.onListChanged();
			}

			@Override
			public void onMove(int position, float x) {
				super.onMove(position, x);
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				super.onStartOpen(position, action, right);
			}

			@Override
			public void onStartClose(int position, boolean right) {
				super.onStartClose(position, right);
			}

			@Override
			public void onClickFrontView(int position) {
				// Tapping a row of list 01 does nothing beyond the base handling.
				super.onClickFrontView(position);
				
			}

			@Override
			public void onClickBackView(int position) {
				super.onClickBackView(position);
				recent_listview01.closeOpenedItems();
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				for (int i : reverseSortedPositions) {
					mRecentAdapter01.remove(i);
				}
			}
		});
		

		View view02 = LayoutInflater.from(getActivity()).inflate(R.layout.recent_listview_item02, null);
		FrameLayout back02 = (FrameLayout)view02.findViewById(R.id.back);
		int w02 = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int h02 = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		back02.measure(w02, h02);
		item_width2=back02.getMeasuredWidth();
		recent_listview02.setOffsetLeft(mScreenWidth-item_width2);
		recent_listview02.setSwipeListViewListener(new BaseSwipeListViewListener() {
			

			@Override
			public void onOpened(int position, boolean toRight) {
				super.onOpened(position, toRight);
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
				super.onClosed(position, fromRight);
			}

			@Override
			public void onListChanged() {
				super.onListChanged();
			}

			@Override
			public void onMove(int position, float x) {
				super.onMove(position, x);
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				super.onStartOpen(position, action, right);
			}

			@Override
			public void onStartClose(int position, boolean right) {
				super.onStartClose(position, right);
			}

			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				Intent in=new Intent(getActivity(),ChatActivity.class);   
				// The chat title comes from the LineBean's name.
				in.putExtra("title", mRecentAdapter02.getItem(position).getName());
				in.putExtra("flag", "3");
				startActivity(in);
				
			}

			@Override
			public void onClickBackView(int position) {
				super.onClickBackView(position);
				// Tapping a row's back view closes every open row in this list.
				recent_listview02.closeOpenedItems();
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				for (int i : reverseSortedPositions) {
					mRecentAdapter02.remove(i);
				}
			}
		});
		
		
		View view03 = LayoutInflater.from(getActivity()).inflate(R.layout.recent_listview_item03, null);
		FrameLayout back03 = (FrameLayout)view03.findViewById(R.id.back);
		int w03 = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int h03= View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		back03.measure(w03, h03);
		item_width3=back03.getMeasuredWidth();
		recent_listview03.setOffsetLeft(mScreenWidth-item_width3);
		recent_listview03.setSwipeListViewListener(new BaseSwipeListViewListener() {
			

			@Override
			public void onOpened(int position, boolean toRight) {
				super.onOpened(position, toRight);
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
				super.onClosed(position, fromRight);
			}

			@Override
			public void onListChanged() {
				super.onListChanged();
			}

			@Override
			public void onMove(int position, float x) {
				super.onMove(position, x);
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				super.onStartOpen(position, action, right);
			}

			@Override
			public void onStartClose(int position, boolean right) {
				super.onStartClose(position, right);
			}

			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				Intent in=new Intent(getActivity(),ChatActivity.class);   
				// The chat title comes from the AddrBean's txt_name field.
				in.putExtra("title", mRecentAdapter03.getItem(position).getTxt_name());
				in.putExtra("flag", "3");
				startActivity(in);
			}

			@Override
			public void onClickBackView(int position) {
				super.onClickBackView(position);
				recent_listview03.closeOpenedItems();
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				for (int i : reverseSortedPositions) {
					mRecentAdapter03.remove(i);
				}
			}
		});
		
		

		View view04 = LayoutInflater.from(getActivity()).inflate(R.layout.recent_listview_item04, null);
		FrameLayout back04 = (FrameLayout)view04.findViewById(R.id.back);
		int w04 = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int h04= View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		back04.measure(w04, h04);
		item_width4=back04.getMeasuredWidth();
		recent_listview04.setOffsetLeft(mScreenWidth-item_width4);
		recent_listview04.setSwipeListViewListener(new BaseSwipeListViewListener() {
			

			@Override
			public void onOpened(int position, boolean toRight) {
				super.onOpened(position, toRight);
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
				super.onClosed(position, fromRight);
			}

			@Override
			public void onListChanged() {
				super.onListChanged();
			}

			@Override
			public void onMove(int position, float x) {
				super.onMove(position, x);
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				super.onStartOpen(position, action, right);
			}

			@Override
			public void onStartClose(int position, boolean right) {
				super.onStartClose(position, right);
			}

			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				Intent in=new Intent(getActivity(),ChatActivity.class);   
				// Only this list adds a "mobile" extra, taken from the same FriendBean as the
				// title.
				String name=mRecentAdapter04.getItem(position).getNickName();
				in.putExtra("title", name);
				in.putExtra("mobile", mRecentAdapter04.getItem(position).getMobile());
				in.putExtra("flag", "1");
				startActivity(in);
			}

			@Override
			public void onClickBackView(int position) {
				super.onClickBackView(position);
				recent_listview04.closeOpenedItems();
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				// Positions arrive sorted highest first, so removing them in order leaves the
				// lower indices still pointing at the right rows; e.g. [3, 1] removes row 3, then
				// row 1.
				for (int i : reverseSortedPositions) {
					mRecentAdapter04.remove(i);
				}
			}
		});
		
	}


	/**
	 * Only lists 02 and 03 get adapters here. recent_listview04 receives its adapter only when
	 * MyAsyn's case ONE, started here, succeeds.
	 */
	private void initData() {
		// GetList02 builds two sample LineBeans in memory; nothing is read from storage or the
		// network for this list.
		mRecentAdapter02 = new RecentAdapter02(getActivity(),GetList02(),recent_listview02);
		recent_listview02.setAdapter(mRecentAdapter02);
		BaseActivity.setListViewHeightBasedOnChildren(recent_listview02);
		// GetList03 likewise supplies two local AddrBeans.
		mRecentAdapter03 = new RecentAdapter03(getActivity(),GetList03(),recent_listview03);
		recent_listview03.setAdapter(mRecentAdapter03);
		BaseActivity.setListViewHeightBasedOnChildren(recent_listview03);
		// The request runs asynchronously, so list 04 has no adapter until onResult handles code
		// ONE.
		new MyAsyn().execute(ONE);
	}

	/**
	 * Builds four ReleaseTypeBeans; only the third (i == 2) gets unread "2", the rest "0".
	 */
	private LinkedList<ReleaseTypeBean> GetList01() {
		LinkedList<ReleaseTypeBean> listData01=null;
		listData01=new LinkedList<ReleaseTypeBean>();
		
		for(int i=0;i<4;i++){
			ReleaseTypeBean bean=new ReleaseTypeBean();
			bean.setName("测试组"+(i+1));
			bean.setNum("21/50");
			bean.setSign("口号12131");
			if(i==2)
			bean.setUnreadNum("2");
			else
			bean.setUnreadNum("0");
			listData01.add(bean);
		}
		return listData01;
	}
	
	/**
	 * Builds two LineBeans; the second (i == 1) gets unread "2", the first "0".
	 */
	private LinkedList<LineBean> GetList02() {
		LinkedList<LineBean> listData02=null;
		listData02=new LinkedList<LineBean>();
		
		for(int i=0;i<2;i++){
			LineBean bean=new LineBean();
			bean.setName("线路名称"+(i+1));
			bean.setAddr("xxxx");
			bean.setTime("2014-01-03至21014-01-10");
			if(i==1)
			bean.setUnreadNum("2");
			else
			bean.setUnreadNum("0");
			
			listData02.add(bean);
		}
		return listData02;
	}
	/**
	 * Builds two AddrBeans: index 0 gets the first name prefix and unread "3", index 1 the second
	 * prefix and unread "0".
	 */
	private LinkedList<AddrBean> GetList03() {
		LinkedList<AddrBean> listData03=null;
		listData03=new LinkedList<AddrBean>();
		
		for(int i=0;i<2;i++){
			AddrBean bean=new AddrBean();
				if(i==0){
				bean.setTxt_name("旅行社名称"+(i+1));
				bean.setUnreadNum("3");
				}
				else{
					bean.setTxt_name("当地人名称"+(i+1));
					bean.setUnreadNum("0");
				}
			listData03.add(bean);
		}
		return listData03;
	}
	/**
	 * Builds four FriendBeans; the third (i == 2) gets sex "1" and unread "0", the others sex "2"
	 * and unread "10".
	 */
	private LinkedList<FriendBean> GetList04() {
		LinkedList<FriendBean> listData04=null;
		listData04=new LinkedList<FriendBean>();

		for(int i=0;i<4;i++){
			FriendBean bean=new FriendBean();
			bean.setNickName("好友昵称"+(i+1));
			if(i==2){
				bean.setSex("1");
				bean.setUnreadNum("0");
			}else {
				bean.setSex("2");
				bean.setUnreadNum("10");
			}

			bean.setBiaoqian("标签1");
			listData04.add(bean);
		}
		return listData04;
	}

	@Override
	public void onClick(View v) {
		// btn_01 also routes here but has no case, so its clicks fall through to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.btn_add:
			initPopWindow01(v);
			break;
		case R.id.layout_tuijian:
			Intent intent = new Intent(getActivity(), PersonalTeamActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_02://联系人
			// The popup is closed before the new screen starts, so it is not still showing when
			// the user comes back.
			mPopupWindow01.dismiss();
			intent = new Intent(getActivity(), FriendListActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_03://添加
			mPopupWindow01.dismiss();
			intent = new Intent(getActivity(), NewFriendListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**初始化弹出框*/
	private void initPopWindow01(View v) {
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.pop_mail_add_layout, null);
		// A new focusable window is built on every tap; showAsDropDown places it below the
		// anchor's left edge, 2 px further down.
		mPopupWindow01 = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		mPopupWindow01.showAsDropDown(v, 0, 2);
		
		// Listeners are attached after the window is shown; this still works because they only
		// take effect on later touches.
		btn_01=(TextView)view.findViewById(R.id.btn_01);
		btn_02=(TextView)view.findViewById(R.id.btn_02);
		btn_03=(TextView)view.findViewById(R.id.btn_03);
		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);
		btn_03.setOnClickListener(this);
		// A touch on the popup's own content outside its buttons dismisses it and clears the field
		// (a button consumes its touch, so its click dismisses the popup). The null check stops a
		// second dismiss once the popup is gone.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindow01 != null && mPopupWindow01.isShowing()) {
					mPopupWindow01.dismiss();
					mPopupWindow01 = null;
				}
				return false;
			}
		});
	}
	
	
	/**
	 * Runs a request keyed by an int code: doInBackground builds and sends it and returns a result
	 * object, and onResult receives that object with the same code.
	 */
	class MyAsyn extends AsyncTask<String,Object> {

		@Override
		protected Object doInBackground(int what, String... arg0)
				throws AppException {
			// Any code other than ONE sends no request and returns null.
			Object object=null;
			switch (what) {
			case ONE:
				Map<String,String> map=new HashMap<String, String>();
				// The request carries the stored hash, member id and mobile from PreferenceHelper;
				// page and rows are sent empty.
				map.put("hash", PreferenceHelper.getHash(getActivity()));
				map.put("memberId",PreferenceHelper.getUserID(getActivity()));
				map.put("mobile", PreferenceHelper.getmobile(getActivity()));
				map.put("page", "");
				map.put("rows", "");
				// FriendBean's simple class name is passed along with the form map, and onResult
				// then casts the result as Result<FriendBean>.
				object=BaseApplication.mApplication.task.CommonPost("https://app.example/mobile/contacts/getFriend.cawis?", map, FriendBean.class.getSimpleName());
				break;
			default:
				break;
			}
			return object;
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			
			case ONE:
				// Type 1 is treated as success; any other type shows the result's message in a
				// toast and leaves list 04 without an adapter.
				Result<FriendBean> re1=(Result<FriendBean>) result;
				if(re1.getType()==1){
					LinkedList<FriendBean> list=new LinkedList<FriendBean>();
					
					// Copies every returned FriendBean into a new LinkedList, which becomes the
					// adapter's data.
					for(int i=0;i<re1.list.size();i++){
						FriendBean bean=re1.list.get(i);
						list.add(bean);
					}
					// Checking for more than one entry guarantees that indices 0 and 1 both exist
					// before the first two friends are logged.
					if(list.size()>1){
						Log.i("My Tag", "我的好友："+re1.list.get(0).getNickName());
						Log.i("My Tag", "我的好友："+re1.list.get(0).getMobile());
						Log.i("My Tag", "我的好友："+list.get(1).getNickName());
						Log.i("My Tag", "我的好友："+list.get(1).getMobile());
					}
					// The adapter is built only on success, and the list height is then
					// recalculated from its rows.
					mRecentAdapter04 = new RecentAdapter04(getActivity(),list,recent_listview04);
					recent_listview04.setAdapter(mRecentAdapter04);
					BaseActivity.setListViewHeightBasedOnChildren(recent_listview04);
				}
				else{
					Toast.makeText(getActivity(), re1.getMsg().toString(), Toast.LENGTH_SHORT).show();
				}
					
				break;
			// TWO, THREE and FORE follow the same toast-on-failure pattern with empty success
			// branches; initData starts only ONE.
			case TWO:
				Result<GoodFriendEntity> re2=(Result<GoodFriendEntity>) result;
				if(re2.getType()==1){
					
				}
				else{
					Toast.makeText(getActivity(), re2.getMsg().toString(), Toast.LENGTH_SHORT).show();
				}
					
				break;
			case THREE:
				Result<GoodFriendEntity> re3=(Result<GoodFriendEntity>) result;
				if(re3.getType()==1){
					
					
				}
				else{
					Toast.makeText(getActivity(), re3.getMsg().toString(), Toast.LENGTH_SHORT).show();
				}
					
				break;
			case FORE:
				Result<GoodFriendEntity> re4=(Result<GoodFriendEntity>) result;
				if(re4.getType()==1){
					
					
				}
				else{
					Toast.makeText(getActivity(), re4.getMsg().toString(), Toast.LENGTH_SHORT).show();
				}
					
				break;
			}
		}

		@Override
		protected void onPreExecute(int what) {
			// Only defers to the base class; no request needs setup before it runs.
			super.onPreExecute(what);
		}


		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			// Only defers to the base class; result handling happens in onResult.
			super.onPreResult(isSuccess, what);
			

		}
		
	}

}
