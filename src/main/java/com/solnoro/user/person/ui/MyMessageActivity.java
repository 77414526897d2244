/*
 * Loads the user's messages from the server in a background task and shows them in a swipe list,
 * with tv_message as the empty view. onCreate inflates the layout, looks up the views, then starts
 * MyAsyn. The task posts the stored hash and mobile. When the result type is 1, it copies the
 * returned entities into a LinkedList and puts a fresh adapter on the list; for any other type,
 * the server's message is shown instead.
 */
package com.solnoro.user.person.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.MyMessageAdapter01;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.MyMessageEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.widget.SwipeListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * @Description: 消息管理
 */
public class MyMessageActivity extends BaseActivity {
	private SwipeListView mymessage_listview01;
	private MyMessageAdapter01 myMessageAdapter01;
	private TextView tv_message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_person_mymessage);
		SetTitle("消息管理");
		initView();
		MyAsyn myAsyn = new MyAsyn();
		myAsyn.execute();
	}
	
	private void initView() {
		mymessage_listview01 = (SwipeListView) findViewById(R.id.mymessage_listview01);
		tv_message = (TextView) findViewById(R.id.tv_message);
		// The empty view is set before any adapter exists, so it shows both while loading and when
		// the server returns no messages.
		mymessage_listview01.setEmptyView(tv_message);
	}

	private void initData(){
		myMessageAdapter01 = new MyMessageAdapter01(this,GetList01(),mymessage_listview01);
		mymessage_listview01.setAdapter(myMessageAdapter01);
		setListViewHeightBasedOnChildren(mymessage_listview01);
	}
	
	/**
	 * Builds four entries whose names end in 1 to 4. Only the third (i == 2) gets unread count
	 * '2'; the others get '0'.
	 */
	private LinkedList<MyMessageEntity> GetList01(){
		LinkedList<MyMessageEntity> list =new LinkedList<MyMessageEntity>();
		for (int i = 0; i < 4; i++) {
			MyMessageEntity bean = new MyMessageEntity();
			bean.setName("恭喜你成为会员"+(i+1));
			bean.setNum("21/50");
			bean.setSign("口号12131");
			if(i==2)
				bean.setUnreadNum("2");
			else
				bean.setUnreadNum("0");
			list.add(bean);
		}
		return list;
	}
	
	
	
	/**
	 * An inner, non-static class, so it can read preferences through MyMessageActivity.this and
	 * reach the activity's views.
	 */
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			// The request map holds the stored hash, the stored mobile and a fixed size value. The
			// entity's simple class name is passed to CommonPost along with it.
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(MyMessageActivity.this));
			map.put("size", "80x80");
			map.put("mobile",PreferenceHelper.getmobile(MyMessageActivity.this));
			return BaseApplication.mApplication.task.CommonPost(
					"https://www.travelapp.example/app-mobile/me/message.cawis?",map, MyMessageEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			// Unchecked cast, which assumes the result is a Result of MyMessageEntity, matching
			// the class name passed in doInBackground.
			com.solnoro.user.net.Result<MyMessageEntity> re = (com.solnoro.user.net.Result<MyMessageEntity>) result;
			if (re.getType() == 1) {
				LinkedList<MyMessageEntity> mylist = new LinkedList<MyMessageEntity>();
				// Entities are copied one by one into a LinkedList, the type the adapter takes. An
				// empty list still gets an adapter, which leaves the empty view showing.
				if(re.list.size()>0){
					for (int i = 0; i < re.list.size(); i++) {
						MyMessageEntity bean =re.list.get(i);
						mylist.add(bean);
					}
				}
				// Each successful result installs a new adapter instead of updating the old one.
				myMessageAdapter01 = new MyMessageAdapter01(MyMessageActivity.this,mylist,mymessage_listview01);
				mymessage_listview01.setAdapter(myMessageAdapter01);
				setListViewHeightBasedOnChildren(mymessage_listview01);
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
			// Closes the dialog opened in onPreExecute, whatever the value of isSuccess.
			dismissProgressDialog(mActivity);
		}
	}
}
