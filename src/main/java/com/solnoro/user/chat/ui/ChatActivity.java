/*
 * Runs a one-to-one or group chat screen. It reads the conversation partner from the launching
 * intent, loads a page of stored messages from MessageDB into a MessageAdapter, and lets the user
 * type text, pick smileys or open an extras panel. Pressing Enter shows the message at once,
 * stores it in MessageDB and RecentDB, and posts it in the background through Asyn. Pushed
 * messages arrive in GetMessage and are posted to handler01, which updates the list only for the
 * current partner. The smiley panel and the extras panel share mBottomView, and isFaceShow and
 * isViewShow record which one the toggle buttons last opened.
 */
package com.solnoro.user.chat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnoro.user.Dao.MessageDB;
import com.solnoro.user.Dao.RecentDB;
import com.solnoro.user.R;
import com.solnoro.user.adapter.MessageAdapter;
import com.solnoro.user.adapter.SmileIcoAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.BaseBean;
import com.solnoro.user.entity.MessageItem;
import com.solnoro.user.entity.RecentItem;
import com.solnoro.user.mail.ui.ChatSettingActivity;
import com.solnoro.user.mail.ui.LineListActivity;
import com.solnoro.user.mail.ui.LineManageActivity;
import com.solnoro.user.mail.ui.TeamManageActivity;
import com.solnoro.user.mail.ui.TravelNotesListActivity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.reciver.PushMessageReceiver;
import com.solnoro.user.tourism.ui.AddLineActivity;
import com.solnoro.user.tourism.ui.ChooseCityListActivity;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.AudioRecorderButton;
import com.solnoro.user.widget.MsgListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself for clicks, grid picks, pager changes, recorder completion, list touches and
 * pull-to-refresh, so each callback below branches on the view or id that raised it.
 */
public class ChatActivity extends BaseActivity implements
		View.OnClickListener,
		AudioRecorderButton.AudioFinshRecorderListener,
		AdapterView.OnItemClickListener,
		ViewPager.OnPageChangeListener,
		PushMessageReceiver.OnGetMessageListener,
		View.OnTouchListener,
		MsgListView.IXListViewListener {
	/**
	 * These stay null until the face button is first pressed, because AddSmileBottomView inflates
	 * them once and afterwards reuses smileView.
	 */
	private ViewPager mPager;
	private GridView mGridView1;
	private GridView mGridView2;
	private GridView mGridView3;
	private GridView mGridView4;
	/**
	 * Each adapter holds one slice of BaseApplication.dataSmile, and onItemClick maps a grid back
	 * to its adapter by object identity.
	 */
	private SmileIcoAdapter mAdapter1;
	private SmileIcoAdapter mAdapter2;
	private SmileIcoAdapter mAdapter3;
	private SmileIcoAdapter mAdapter4;
	/**
	 * Filled only on the first smiley-panel build, so its four pages line up with the four dots
	 * that onPageSelected recolours.
	 */
	private List<View> mViews = new ArrayList<View>();
	private LinearLayout mPointLayout;
	/**
	 * Host for both the smiley panel and the extras panel; both builders empty it first, so at
	 * most one panel is attached at a time.
	 */
	private LinearLayout mBottomView;
	private MsgListView mMsgListView;
	private AudioRecorderButton btn_voice;
	private ImageView btn_friend;
	private ImageView btn_team_friend;
	private ImageView btn_face;
	
	private ImageView btn_add;
	private EditText edit_msg;
	protected MessageAdapter adapter;
	private View smileView;
	private View addView;
	private ImageView btn_return;
	private TextView txt_title;
	private TextView btn_manage;	
	/**
	 * Chooses the title-bar button: "1" shows btn_friend, "2" shows btn_manage, and any other
	 * value shows btn_team_friend.
	 */
	private String flag;	
	private String title;
	private String friendid;
	/**
	 * Key for MessageDB, RecentDB and outgoing sends; it is read from the "mobile" extra, not from
	 * "friendId".
	 */
	private String objectUserId; //好友或群组id
	private String HeadIco="";
	private WindowManager.LayoutParams params;
	private String MyMoble="";
	private String MyName="";
	private String MyHead="";
	/**
	 * The toggle flags only track what the last button press opened; onTouch resets both when the
	 * list is touched.
	 */
	private boolean isFaceShow = false;
	private boolean isViewShow = false;
	private boolean isShowVoiceButton=false;
	/**
	 * Static page index into the stored history. initData resets it to 0, and each pull-to-refresh
	 * raises it by one before reloading, so it is shared by every ChatActivity instance.
	 */
	private static int MsgPagerNum=0;

	private ImageView img_voice;
	private FrameLayout frame_layout;

	InputMethodManager inputManager;
	/**
	 * Passed to Asyn as its request code and selects the send-text branch in doInBackground.
	 */
	public static final int SendText=0;
	
	RelativeLayout btn_photo;
	RelativeLayout btn_road;
	RelativeLayout btn_book;
	RelativeLayout btn_add_line;

	/**城市ID**/
	private String cityid="";
	/**城市名称**/
	private String cityname="";
	/**省份名称**/
	private String provincename="";
	/**省份id**/
	private String provinceid="";
	/**城市选择器**/
	private RelativeLayout tl_0101;
	private TextView ed_choosecity;
	private TextView btn_sure;
	private LinearLayout ll_choosecity;
	private ImageView iv_delete;
	/**
	 * The what value that carries a pushed message from GetMessage to handler01.
	 */
	private static final int NEW_MESSAGE = 1;
	/**
	 * Request code for the branch in onActivityResult that fills the province and city fields; the
	 * dialog here starts its picker with code 12 instead.
	 */
	private static final int GetCity = 0;
	/**
	 * Destination id and name returned by the picker under request code 12, later handed to
	 * AddLineActivity.
	 */
	String myid = "";
	String myname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_layout);
		SetTitleBarHide();
		// Extras are read before initView because initView branches on flag.
		flag = getIntent().getStringExtra("flag");
		title = getIntent().getStringExtra("title");
		friendid = getIntent().getStringExtra("friendId");
		objectUserId = getIntent().getStringExtra("mobile");
		HeadIco = getIntent().getStringExtra("HeadIco");
		initView();
		initData();
		// Registered after initData so a pushed message handled by handler01 finds the adapter
		// already built.
		PushMessageReceiver.SetOnGetMessageListener(this);
	}

	/**
	 * Binds the header, input and recorder widgets and sends their clicks to onClick.
	 */
	private void initView() {
		inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		params = this.getWindow().getAttributes();
		btn_return = (ImageView) findViewById(R.id.btn_return);
		txt_title = (TextView) findViewById(R.id.title);
		btn_friend = (ImageView) findViewById(R.id.btn_friend);
		btn_manage = (TextView) findViewById(R.id.btn_manage);		
		btn_team_friend = (ImageView) findViewById(R.id.btn_team_friend);
		mMsgListView = (MsgListView) findViewById(R.id.msg_list);
		img_voice = (ImageView) findViewById(R.id.img_voice);
		edit_msg = (EditText) findViewById(R.id.edit_msg);	
		edit_msg.setOnKeyListener(onKeyListener);	
		frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
		btn_voice = (AudioRecorderButton) findViewById(R.id.id_recorder_button);	
		btn_voice.setOnAudioFinshRecorderListener(this);
		btn_face = (ImageView) findViewById(R.id.btn_face);
		btn_add = (ImageView) findViewById(R.id.btn_add);
		mBottomView = (LinearLayout) findViewById(R.id.bottom_view);
		
		btn_return.setOnClickListener(this);
		btn_friend.setOnClickListener(this);
		btn_manage.setOnClickListener(this);
		btn_team_friend.setOnClickListener(this);
		img_voice.setOnClickListener(this);
		btn_face.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		MyMoble = PreferenceHelper.getmobile(this);
		// The display name for outgoing messages falls back in order: user name, then real name,
		// then mobile, and otherwise an empty string.
		if(StringUtils.isNullOrEmpty(PreferenceHelper.getUserName(this)) ){
			if(!StringUtils.isNullOrEmpty(PreferenceHelper.getRealname(this)) ){
				MyName=PreferenceHelper.getRealname(this);
			}else if(!StringUtils.isNullOrEmpty(PreferenceHelper.getmobile(this)) ){
				MyName=PreferenceHelper.getmobile(this);
			}else{
				MyName = "";
				Log.i("My Tag", "ChatActivity用户名密码都为填写");
			}
		}else{
			MyName= PreferenceHelper.getUserName(this);
		}
		MyHead =PreferenceHelper.getHeadimg(this);
        if(flag.equals("1")){
    		btn_friend.setVisibility(View.VISIBLE);
     	}else if(flag.equals("2")){
     		btn_manage.setVisibility(View.VISIBLE);
     	}else{
     		btn_team_friend.setVisibility(View.VISIBLE);
     	}		
	}

	/**
	 * Loads the first history page, scrolls to the newest row and marks the conversation read: it
	 * clears the stored unread count, cancels the push notification and zeroes the receiver's
	 * counter.
	 */
	private void initData() {
		// Resetting here makes a new screen start at page 0 even if an earlier instance paged back
		// through history.
		MsgPagerNum=0;
		txt_title.setText(title);
        mMsgListView.setOnTouchListener(this);
        mMsgListView.setPullLoadEnable(false);
		mMsgListView.setXListViewListener(this);
		adapter= new MessageAdapter(this, initMsgData());
		mMsgListView.setAdapter(adapter);
		mMsgListView.setSelection(adapter.getCount() - 1);
		MessageDB db = new MessageDB(mContext,objectUserId);		
		db.clearNewCount();
		mApplication.getNotificationManager().cancel(PushMessageReceiver.NOTIFY_ID);
		PushMessageReceiver.mNewNum=0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The four extras-panel buttons only get listeners once AddPlusBottomView has built
		// addView.
		case R.id.btn_photo:
			showText("照片");
		break;
		case R.id.btn_road:
			startActivity(new Intent(this,LineListActivity.class));
		break;
		case R.id.btn_book:
			startActivity(new Intent(this,TravelNotesListActivity.class));
		break;
		case R.id.btn_add_line:
		ShowDialog();
		break;
		case R.id.btn_return:
			finish();
		break;
		case R.id.btn_friend:
			startActivity(new Intent(this,ChatSettingActivity.class).putExtra("flag","好友").putExtra("friendId",objectUserId).putExtra("groupid",""));
		break;
		case R.id.btn_manage:
			startActivity(new Intent(this,TeamManageActivity.class).putExtra("title",title).putExtra("friendId",objectUserId).putExtra("groupid",objectUserId));
		break;
		case R.id.btn_team_friend:
			startActivity(new Intent(this,LineManageActivity.class).putExtra("title",title));
		break;
		// Swaps the text editor for the recorder frame and back; only one of the two is visible at
		// a time.
		case R.id.img_voice:
			if(isShowVoiceButton){
				isShowVoiceButton=false;
				frame_layout.setVisibility(View.GONE);
				edit_msg.setVisibility(View.VISIBLE);
			}else{			
				isShowVoiceButton=true;
				frame_layout.setVisibility(View.VISIBLE);
				edit_msg.setVisibility(View.GONE);
			}
		break;
		// When opening, the editor loses focus and the keyboard is hidden, followed by an 80 ms
		// pause before the panel is added. When closing, focus returns with the caret at the end
		// and the panel is detached.
		case R.id.btn_face:
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				if (!isFaceShow) {
					edit_msg.clearFocus();
					inputManager.hideSoftInputFromWindow(
							edit_msg.getWindowToken(), 0);
					try {
						Thread.sleep(80);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					AddSmileBottomView(true);
					isFaceShow = true;
				} else {				
					edit_msg.requestFocus();
					edit_msg.setSelection(edit_msg.length());
					mBottomView.removeAllViews();
					mBottomView.setVisibility(View.GONE);
					isFaceShow = false;
				}
		break;
		// Same toggle pattern as the face button, but for the extras panel and without the pause
		// or the caret move.
		case R.id.btn_add:
			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
		   if(!isViewShow){
			   edit_msg.clearFocus();
			   inputManager.hideSoftInputFromWindow(edit_msg.getWindowToken(), 0);
			   AddPlusBottomView(true);
			   isViewShow=true;
		   }else{
			   edit_msg.requestFocus();
			   mBottomView.removeAllViews();
			   mBottomView.setVisibility(View.GONE);
			   isViewShow=false;
		   }
		break;
		default:
			break;
		}
	}

	@Override
	public void OnFinshRecorder(float seconds, String filePath) {
		Log.e("123456789", seconds+"---"+filePath);
	}

    /**
     * Sends on Enter. Only the ACTION_DOWN half is handled, and it is consumed whether or not the
     * text is empty, so no newline reaches the editor.
     */
    private View.OnKeyListener onKeyListener=new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean ifConsume = false;
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!StringUtils.isEmptyOrNull(edit_msg.getText().toString())) {
					String Msg=edit_msg.getText().toString();
					// Outgoing entries use type 1 and pass 0 as the second-to-last argument, where
					// handler01 passes 1 for received messages.
					MessageItem entity = new MessageItem(
							1, MyMoble,
							objectUserId, MyName, 
							System.currentTimeMillis(),
							Msg, MyHead, 0,0);
					// The adapter is updated before the network call, so the message appears
					// whatever the send later returns.
					adapter.upDateMsg(entity);
					mMsgListView.setSelection(adapter.getCount() - 1); 
					MessageDB db = new MessageDB(mContext,objectUserId);
					db.saveMsg(entity);
					// Reaches doInBackground as params[0] = text and params[1] = "1", which is
					// sent as filetype.
					new Asyn().execute(SendText,Msg,"1");
					edit_msg.setText("");
					// The recent-conversations row is keyed by objectUserId and shows the last
					// text with the partner's title and head icon.
					RecentItem recentItem = new RecentItem(objectUserId,HeadIco,title, Msg,0,System.currentTimeMillis());
					RecentDB mRecentDB = new RecentDB(mContext);
					mRecentDB.SaveRecent(recentItem);
				}else{
					Toast.makeText(getApplicationContext(), "信息不能为空", Toast.LENGTH_SHORT).show();
				}
				ifConsume = true;
			}
			return ifConsume;
		}
	};

	// 表情适配器
	private void AddSmileBottomView(boolean _isShowSmile) {
		mBottomView.removeAllViews();
		if (_isShowSmile) {
			if(smileView!=null){
				mBottomView.addView(smileView);
				mBottomView.setVisibility(View.VISIBLE);
			}else{				
				smileView = LayoutInflater.from(mContext).inflate(R.layout.smile_ico, null);
                mPointLayout = (LinearLayout) smileView.findViewById(R.id.point);
                mPager = (ViewPager) smileView.findViewById(R.id.smile_viewpager);
                View view1 = LayoutInflater.from(mContext).inflate(
        				R.layout.smile_ico_view, null);
        		View view2 = LayoutInflater.from(mContext).inflate(
        				R.layout.smile_ico_view, null);
        		View view3 = LayoutInflater.from(mContext).inflate(
        				R.layout.smile_ico_view, null);
        		View view4 = LayoutInflater.from(mContext).inflate(
        				R.layout.smile_ico_view, null);
        		mGridView1 = (GridView) view1.findViewById(R.id.ico_grid);
        		mGridView2 = (GridView) view2.findViewById(R.id.ico_grid);
        		mGridView3 = (GridView) view3.findViewById(R.id.ico_grid);
        		mGridView4 = (GridView) view4.findViewById(R.id.ico_grid);
        		// The emoji list is cut into pages of 20: items 0–19, 20–39 and 40–59, with 60 to
        		// the end on the last page. For example, 85 entries give pages of 20, 20, 20 and
        		// 25.
        		List<HashMap<String, String>> data1 = BaseApplication.dataSmile.subList(0, 20);
        		List<HashMap<String, String>> data2 = BaseApplication.dataSmile.subList(20, 40);
        		List<HashMap<String, String>> data3 = BaseApplication.dataSmile.subList(40, 60);
        		List<HashMap<String, String>> data4 = BaseApplication.dataSmile.subList(60, BaseApplication.dataSmile.size());
        		mAdapter1 = new SmileIcoAdapter(mContext, data1);
        		mAdapter2 = new SmileIcoAdapter(mContext, data2);
        		mAdapter3 = new SmileIcoAdapter(mContext, data3);
        		mAdapter4 = new SmileIcoAdapter(mContext, data4);
        		mGridView1.setAdapter(mAdapter1);
        		mGridView2.setAdapter(mAdapter2);
        		mGridView3.setAdapter(mAdapter3);
        		mGridView4.setAdapter(mAdapter4);
        		mGridView1.setOnItemClickListener(this);
        		mGridView2.setOnItemClickListener(this);
        		mGridView3.setOnItemClickListener(this);
        		mGridView4.setOnItemClickListener(this);
        		mViews.add(view1);
        		mViews.add(view2);
        		mViews.add(view3);
        		mViews.add(view4);
        		// The dots stay in step with the pages because this activity is the page-change
        		// listener.
        		myPagerAdapter mPagerAdapter = new myPagerAdapter(mViews);
        		mPager.setAdapter(mPagerAdapter);
        		mPager.setOnPageChangeListener(this);
        		mBottomView.addView(smileView);
    			mBottomView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Builds the extras panel once and reuses it on later opens. Passing false only empties
	 * mBottomView.
	 */
	public void AddPlusBottomView(boolean _isShowAdd) {
		mBottomView.removeAllViews();
		if (_isShowAdd) {
			if (addView != null) {
				mBottomView.addView(addView);
				mBottomView.setVisibility(View.VISIBLE);
			} else {
				addView = LayoutInflater.from(mContext).inflate(R.layout.addview_layout, null);
     		    btn_photo=(RelativeLayout)addView.findViewById(R.id.btn_photo);
    	        btn_road=(RelativeLayout)addView.findViewById(R.id.btn_road);
    	        btn_book=(RelativeLayout)addView.findViewById(R.id.btn_book);
    	        btn_add_line=(RelativeLayout)addView.findViewById(R.id.btn_add_line);
    	        btn_photo.setOnClickListener(this);
    	        btn_road.setOnClickListener(this);
    	        btn_book.setOnClickListener(this);
    	        btn_add_line.setOnClickListener(this);
				mBottomView.addView(addView);
				mBottomView.setVisibility(View.VISIBLE);
			}
		} 
	}

	/**
	 * The what value selects the request; only SendText is handled, and any other code returns
	 * null.
	 */
	class Asyn extends AsyncTask<String, Object> {
		protected Object doInBackground(int what, String... params)throws AppException {
			Object result = null;
			switch (what) {
			case SendText:
				//xingge_msg接口传参
				final Map<String,String> xingge_msg = new HashMap<String, String>();
				xingge_msg.put("filetype",params[1]);
				xingge_msg.put("head_id",PreferenceHelper.getHeadimg(mActivity));
				xingge_msg.put("user_id",PreferenceHelper.getmobile(mActivity));
				xingge_msg.put("to_user_id",objectUserId);	
				xingge_msg.put("nick",PreferenceHelper.getUserName(mActivity));		
				xingge_msg.put("message",params[0]);
				xingge_msg.put("mobile",objectUserId);	
				xingge_msg.put("tag","");
				// The reply is parsed as a BaseBean through the application's task helper.
				result =  mApplication.task.ParseSendMsg("https://www.chat-service.example/app-mobile/xingge/pushMessage.cawis?", xingge_msg, BaseBean.class.getSimpleName());
			break;
			default:
			break;
			}
			return result;
		}

		/**
		 * Takes no action on the reply, so the message already shown and stored is left as it is.
		 */
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			default:
			break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, String> map = null;
		if (parent == mGridView1) {
			map = (HashMap<String, String>) mAdapter1.getItem(position);
		}
		if (parent == mGridView2) {
			map = (HashMap<String, String>) mAdapter2.getItem(position);
		}
		if (parent == mGridView3) {
			map = (HashMap<String, String>) mAdapter3.getItem(position);
		}
		if (parent == mGridView4) {
			map = (HashMap<String, String>) mAdapter4.getItem(position);
		}
		if (map == null) {
			// With no map found and position 20, the tap deletes. Text ending in a bracketed token
			// loses the whole token, so "ab[xy]" becomes "ab". Otherwise one character goes, so
			// "ab" becomes "a", and the caret then moves to the end.
			if (position == 20) { // 删除
				if (!edit_msg.getText().toString().equals("")) {
					String s = edit_msg.getText().toString();
					int start = s.lastIndexOf("[");
					if (s.endsWith("]") && start >= 0) {
						edit_msg.setText(s.substring(0, start));
					} else {
						edit_msg.setText(s.substring(0, s.length() - 1));
					}
					edit_msg.setSelection(edit_msg.length());
				}
			}
		} else {
			int cursor = edit_msg.getSelectionStart();
			edit_msg.getText().insert(cursor, map.get("key"));
		}
	}

	/**
	 * Each page object is the view itself, so isViewFromObject is an identity test and instantiate
	 * and destroy just attach or detach the stored view.
	 */
	class myPagerAdapter extends PagerAdapter {
		private final List<View> mViewList;

		public myPagerAdapter(List<View> data) {
			mViewList = data;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mViewList.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViewList.get(position));
			return mViewList.get(position);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		((ImageView) mPointLayout.getChildAt(0)).setImageResource(R.drawable.ico_round01);
		((ImageView) mPointLayout.getChildAt(1)).setImageResource(R.drawable.ico_round01);
		((ImageView) mPointLayout.getChildAt(2)).setImageResource(R.drawable.ico_round01);
		((ImageView) mPointLayout.getChildAt(3)).setImageResource(R.drawable.ico_round01);
		((ImageView) mPointLayout.getChildAt(position)).setImageResource(R.drawable.ico_round02);
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageDB db = new MessageDB(mContext,objectUserId);
		db.clearNewCount();
		if (PushMessageReceiver.mOnGetMessageListener == this) PushMessageReceiver.SetOnGetMessageListener(null);
	}

	@Override
	public void GetMessage(MessageItem bean) {		
		Message handlerMsg = handler01.obtainMessage(NEW_MESSAGE);
		handlerMsg.obj = bean;
		handler01.sendMessage(handlerMsg);
	}
	
	/**
	 * Created with the no-argument Handler, so it is bound to the looper of the thread that builds
	 * the activity. Messages for another partner are returned to PushMessageReceiver.parseMessage
	 * and skip this list, and beans with a non-empty tag are neither shown nor stored here.
	 */
	private final Handler handler01 = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == NEW_MESSAGE) {	
				MessageItem bean = (MessageItem)msg.obj;
				if (!StringUtils.isEquals(bean.getName_id(), objectUserId)) {
					PushMessageReceiver.parseMessage(mContext, bean);
					return;
				}
				if(!StringUtils.isEmptyOrNull(bean.getTag())){					
					switch (bean.getMsgType()) {
					default:
						break;
					}
				}else{
				   switch (bean.getMsgType()) {
				   // Types 1, 2 and 3 take the same path. They differ only in the recent-list
				   // preview, which is the text itself for type 1 and a fixed label for types 2
				   // and 3.
				   case 1:	   
					// The received copy takes the local clock for its time and is saved under the
					// sender's id.
					MessageItem entity1 = new MessageItem(
							1, bean.getMyid(),
							bean.getName_id(), bean.getName(), 
							System.currentTimeMillis(),
							bean.getMessage(), bean.getHeadImg(), 1,0);
					adapter.upDateMsg(entity1);
					mMsgListView.setSelection(adapter.getCount() - 1);
					MessageDB db1 = new MessageDB(mContext,bean.getName_id());
					db1.saveMsg(entity1);
					RecentItem recentItem1 = new RecentItem(bean.getName_id(),bean.getHeadImg(),bean.getName(), bean.getMessage(),0, System.currentTimeMillis());
					RecentDB mRecentDB1 = new RecentDB(mContext);
					mRecentDB1.SaveRecent(recentItem1);
				   break;
				   case 2:
					MessageItem entity2 = new MessageItem(
							2, bean.getMyid(),
							bean.getName_id(), bean.getName(), 
							System.currentTimeMillis(),
							bean.getMessage(), bean.getHeadImg(), 1,0);
					adapter.upDateMsg(entity2);
					mMsgListView.setSelection(adapter.getCount() - 1); 
					MessageDB db2 = new MessageDB(mContext,bean.getName_id());
					db2.saveMsg(entity2);
					RecentItem recentItem2 = new RecentItem(bean.getName_id(),bean.getHeadImg(),bean.getName(), "[/图片]",0, System.currentTimeMillis());
					RecentDB mRecentDB2 = new RecentDB(mContext);
					mRecentDB2.SaveRecent(recentItem2);
				   break;
				   case 3:
					MessageItem entity3 = new MessageItem(
							3, bean.getMyid(),
							bean.getName_id(), bean.getName(), 
							System.currentTimeMillis(),
							bean.getMessage(), bean.getHeadImg(), 1,0);
					adapter.upDateMsg(entity3);
					mMsgListView.setSelection(adapter.getCount() - 1); 
					MessageDB db3 = new MessageDB(mContext,bean.getName_id());
					db3.saveMsg(entity3);
					RecentItem recentItem3 = new RecentItem(bean.getName_id(),bean.getHeadImg(),bean.getName(), "[/语音]",0, System.currentTimeMillis());
					RecentDB mRecentDB3 = new RecentDB(mContext);
					mRecentDB3.SaveRecent(recentItem3);
				   break;
				   default:
				   break;
				   }
				}
			}
		}
	};

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
		case R.id.msg_list:
			inputManager.hideSoftInputFromWindow(edit_msg.getWindowToken(), 0); 
			mBottomView.setVisibility(View.GONE);
			isFaceShow = false;
			isViewShow = false;
		break;
		case R.id.edit:
			inputManager.showSoftInput(edit_msg, 0); 
			mBottomView.setVisibility(View.GONE);
			isFaceShow = false;
			isViewShow = false;
		break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onRefresh() {
        MsgPagerNum ++;
        List<MessageItem> msgList = initMsgData();
        int position = adapter.getCount();
        adapter.setMessageList(msgList);
	    mMsgListView.stopRefresh();
	    mMsgListView.setSelection(adapter.getCount() - position -1);
	}

	@Override
	public void onLoadMore() {

	}	
	
	/**
	 * Copies each row of page MsgPagerNum into a fresh MessageItem with eight fields. An empty
	 * page gives an empty list, never null.
	 */
	private List<MessageItem> initMsgData() {
		MessageDB db = new MessageDB(mContext,objectUserId);
    	List<MessageItem> list = db.getMsg(MsgPagerNum);
    	List<MessageItem> MsgList = new ArrayList<MessageItem>();
    	if(list.size()>0){
    		for(int i=0;i<list.size();i++){
    			MessageItem entity =new MessageItem();
    			entity.setMsgType(list.get(i).getMsgType());
    			entity.setMyid(list.get(i).getMyid());
    			entity.setName(list.get(i).getName());
    			entity.setHeadImg(list.get(i).getHeadImg());
    			entity.setMessage(list.get(i).getMessage());
    			entity.setIsComMeg(list.get(i).getIsComMeg());
    			entity.setTime(list.get(i).getTime());
    			entity.setName_id(list.get(i).getName_id());
    			MsgList.add(entity);
    		}    		
    		return MsgList;
    	}else{
    		return MsgList;
    	}
	}
	/**
	 * Opens a bottom dialog for choosing a destination and rebinds the dialog fields on every
	 * call. The confirm button opens AddLineActivity and closes the dialog only after a pick has
	 * tagged the city field "1".
	 */
	private void ShowDialog() {
		final Dialog mDialog = new Dialog(ChatActivity.this, R.style.MyDialogStyleBottom);
		mDialog.setContentView(R.layout.dialog_choose_a_city_layout);
		ed_choosecity = (TextView) mDialog.findViewById(R.id.ed_choosecity);
		btn_sure = (TextView) mDialog.findViewById(R.id.btn_sure);
		ll_choosecity = (LinearLayout) mDialog.findViewById(R.id.ll_choosecity);
		iv_delete = (ImageView) mDialog.findViewById(R.id.iv_delete);
		tl_0101 = (RelativeLayout) mDialog.findViewById(R.id.tl_0101);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();				
			}
		});	
		ed_choosecity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 12 routes the picker's result to the branch that sets myid, myname
				// and the tag.
				startActivityForResult(new Intent(ChatActivity.this,ChooseCityListActivity.class).putExtra("mytype", "1"),12);
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("1".equals(ed_choosecity.getTag())){
					startActivity(new Intent(ChatActivity.this,AddLineActivity.class).putExtra("cityName",myname).putExtra("cityId",myid));
					mDialog.dismiss();
				}else{
					showText("请最少选择一个目的地");
				}			
			}
		});
		mDialog.show();
	}
	/**
	 * Results without data are ignored; the others are routed by the request code.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		if(data == null){
			return;
		}else{
			switch (requestCode) {
			case GetCity:
				if (data != null) {
					// Passes the pick back as this activity's own result and fills the label as
					// province-city, for example "P-C".
					setResult(Activity.RESULT_OK,data);
					cityid = data.getStringExtra("cityid");
					cityname = data.getStringExtra("cityname");	
		            provincename =data.getStringExtra("provincename");
		            provinceid =data.getStringExtra("provinceid");
		            ed_choosecity.setText(provincename+"-"+cityname);
				}
				break;
			case 12:
	            // Writes into the views bound by the latest ShowDialog call; the tag set here is
	            // what btn_sure checks.
	            myid=data.getStringExtra("myid");
	            myname=data.getStringExtra("myname");
	            btn_sure.setBackgroundResource(R.drawable.btn_next_enter);
				ed_choosecity.setTag("1");
	            ed_choosecity.setText(myname);
				break;
			}			
		}
	}
}
