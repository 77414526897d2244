/*
 * Shows the recent-conversations list in a swipeable list and keeps it current as pushed messages
 * arrive. Each onResume rebuilds the list from RecentDB and registers this fragment with
 * PushMessageReceiver, and onPause unregisters it. GetMessage posts each incoming MessageItem to
 * handler01, which saves it to MessageDB and RecentDB and puts a new row at the head of the
 * adapter. Tapping a row clears that contact's new count and opens ChatActivity. A dismiss swipe
 * deletes the row from both the database and the adapter, and a header button opens a popup whose
 * entries start the friend screens.
 */
package com.solnoro.user.fragmentTabHost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.solnoro.user.Dao.MessageDB;
import com.solnoro.user.Dao.RecentDB;
import com.solnoro.user.R;
import com.solnoro.user.adapter.PopWindowAdapter;
import com.solnoro.user.adapter.RecentAdapter;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.chat.ui.ChatActivity;
import com.solnoro.user.entity.MessageItem;
import com.solnoro.user.entity.RecentItem;
import com.solnoro.user.mail.ui.FriendListActivity;
import com.solnoro.user.mail.ui.NewFriendListActivity;
import com.solnoro.user.mail.ui.PersonalTeamActivity;
import com.solnoro.user.reciver.PushMessageReceiver;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.BaseSwipeListViewListener;
import com.solnoro.user.widget.SwipeListView;

import java.util.LinkedList;

/**
 * 消息列表页面
 */
public class MailListFragment extends Fragment implements View.OnClickListener,
        PushMessageReceiver.OnGetMessageListener {

    private RecentAdapter mRecentAdapter;
    private SwipeListView recent_listview;
    private ImageView btn_add;
    PopupWindow mPopupWindow01;
    TextView btn_01, btn_02, btn_03;
    private static final int ONE = 0x01;
    private static final int TWO = 0x02;
    private static final int THREE = 0x03;
    private static final int FORE = 0x04;

    /**
     * Natural width of the back panel in recent_listview_item04, measured once per initView. The
     * list gets the display width minus this value as its left offset, so a 1080-pixel display and
     * a 240-pixel back panel give an offset of 840.
     */
    int item_width;
    /**
     * Rows read from RecentDB by initRecentData and handed to the adapter; a new list replaces it
     * on every resume.
     */
    LinkedList<RecentItem> mRecentDatas;

    PopWindowAdapter mAdapter01;
    ListView mlistView01;
    private RelativeLayout layout_tuijian;
    private TextView txt_tuijian;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_home_maillist, container, false);
    }

    /**
     * initView runs here and again on every onResume, so view lookups, the list offset and all
     * listeners are redone each time the fragment returns.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        btn_add = (ImageView) getView().findViewById(R.id.btn_add);
        layout_tuijian = (RelativeLayout) getView().findViewById(R.id.layout_tuijian);
        txt_tuijian = (TextView) getView().findViewById(R.id.txt_tuijian);
        btn_add.setOnClickListener(this);
        layout_tuijian.setOnClickListener(this);
        recent_listview = (SwipeListView) getView().findViewById(R.id.recent_listview);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        FrameLayout back;
        back = (FrameLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.recent_listview_item04,
                null).findViewById(R.id.back);
        // A zero size with UNSPECIFIED mode imposes no limit, so measure reports the panel's own
        // preferred width even though it was never attached to a parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        back.measure(w, h);
        item_width = back.getMeasuredWidth();
        recent_listview.setOffsetLeft(displayWidth - item_width);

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

            // Clears the contact's new-message count before opening the chat. The contact's user
            // ID is passed both as friendId and as mobile.
            @Override
            public void onClickFrontView(int position) {
                super.onClickFrontView(position);

                RecentItem item = mRecentAdapter.getItem(position);
                MessageDB db = new MessageDB(getActivity(), item.getUserId());
                db.clearNewCount();
                Intent in = new Intent(getActivity(), ChatActivity.class);
                in.putExtra("title", mRecentAdapter.getItem(position).getNick());
                in.putExtra("friendId", mRecentAdapter.getItem(position).getUserId());
                in.putExtra("HeadIco", mRecentAdapter.getItem(position).getHeadimg());
                in.putExtra("mobile", mRecentAdapter.getItem(position).getUserId());
                in.putExtra("flag", "1");
                startActivity(in);
            }

            @Override
            public void onClickBackView(int position) {
                super.onClickBackView(position);
                recent_listview.closeOpenedItems();
            }

            // Positions arrive highest first, so removing one row never shifts the index of a row
            // still waiting to be removed. Each row's user ID is read and deleted from RecentDB
            // before the adapter drops that row.
            @Override
            public void onDismiss(int[] reverseSortedPositions) {
                super.onDismiss(reverseSortedPositions);
                for (int position : reverseSortedPositions) {
                    new RecentDB(getActivity()).delRecent(mRecentAdapter.getItem(position).getUserId());
                    mRecentAdapter.remove(position);
                }
            }
        });
    }

    private void initData() {
    }

    /**
     * The btn_02 and btn_03 cases can only fire after initPopWindow01 has inflated the popup and
     * set this listener on its buttons; each closes the popup before starting its screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_add:
            initPopWindow01(v);
            break;
        case R.id.layout_tuijian:
            startActivity(new Intent(getActivity(), PersonalTeamActivity.class));
            break;
        case R.id.btn_02:
            mPopupWindow01.dismiss();
            startActivity(new Intent(getActivity(), FriendListActivity.class));
            break;
        case R.id.btn_03:
            mPopupWindow01.dismiss();
            startActivity(new Intent(getActivity(), NewFriendListActivity.class));
            break;
        }
    }

    /**
     * 弹出弹窗01
     * 
     * @param v
     */
    private void initPopWindow01(View v) {
        // 导入布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_mail_add_layout, null);
        // The popup is created focusable and dropped 2 pixels below the add button. A new window
        // and new button views are built on every tap of btn_add.
        mPopupWindow01 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow01.showAsDropDown(v, 0, 2);
        btn_01 = (TextView) view.findViewById(R.id.btn_01);
        btn_02 = (TextView) view.findViewById(R.id.btn_02);
        btn_03 = (TextView) view.findViewById(R.id.btn_03);
        btn_01.setOnClickListener(this);
        btn_02.setOnClickListener(this);
        btn_03.setOnClickListener(this);
        // A touch on the popup content outside its buttons dismisses it and drops the reference
        // (a button consumes its touch, so its click dismisses the popup). Returning false leaves
        // the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((mPopupWindow01 != null) && mPopupWindow01.isShowing()) {
                    mPopupWindow01.dismiss();
                    mPopupWindow01 = null;
                }
                return false;
            }
        });
    }

    /**
     * Builds a fresh adapter over the stored recent list on each resume, so rows saved while the
     * fragment was paused appear. RecentDB here uses the application context rather than the
     * activity.
     */
    private void initRecentData() {
        RecentDB mRecentDB = new RecentDB(BaseApplication.mApplication);

        mRecentDatas = mRecentDB.getRecentList();

        mRecentAdapter = new RecentAdapter(getActivity(), mRecentDatas, recent_listview);

        recent_listview.setAdapter(mRecentAdapter);
    }

    /**
     * Unregistering while paused means pushes that arrive now are not delivered to this fragment.
     * The list picks them up from RecentDB when onResume reloads it.
     */
    @Override
    public void onPause() {
        super.onPause();
        PushMessageReceiver.SetOnGetMessageListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        initRecentData();

        // Resets the receiver's static mNewNum counter to zero each time the list becomes visible.
        PushMessageReceiver.mNewNum = 0;

        PushMessageReceiver.SetOnGetMessageListener(this);

    }

    protected static final int NEW_MESSAGE = 0;

    /**
     * GetMessage can be called from whatever thread the receiver uses. Posting to this Handler
     * moves the database writes and adapter updates onto the looper thread the fragment was
     * created on.
     */
    private final Handler handler01 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case NEW_MESSAGE: {
                MessageItem bean = (MessageItem) msg.obj;

                // A message with a non-empty tag matches a switch but is neither saved nor shown;
                // only untagged messages of types 1, 2 and 3 reach the list.
                if (!StringUtils.isEmptyOrNull(bean.getTag())) {
                    switch (bean.getMsgType()) {
                    case 1:

                        break;
                    default:
                        break;
                    }
                } else {

                    switch (bean.getMsgType()) {
                    case 1: {

                        // The stored timestamp is the local time of receipt, not a time carried in
                        // the message.
                        MessageItem item = new MessageItem(1, bean.getMyid(), bean.getName_id(),
                                bean.getName(), System.currentTimeMillis(), bean.getMessage(),
                                bean.getHeadImg(), 1, 1);
                        MessageDB db = new MessageDB(getActivity(), bean.getName_id());
                        db.saveMsg(item);
                        Log.i("My Tag", "");

                        // For a type 1 message the recent-row preview is the message text itself.
                        // Types 2 and 3 store a fixed image or voice placeholder instead.
                        RecentItem recentItem = new RecentItem(bean.getName_id(),
                                bean.getHeadImg(), bean.getName(), bean.getMessage(), 0,
                                System.currentTimeMillis());

                        RecentDB mRecentDB = new RecentDB(getActivity());
                        mRecentDB.SaveRecent(recentItem);

                        // addFirst puts the contact at the top of the visible list without
                        // reloading it from RecentDB.
                        mRecentAdapter.addFirst(recentItem);

                    }
                        break;
                    case 2: {
                        MessageItem item = new MessageItem(2, bean.getMyid(), bean.getName_id(),
                                bean.getName(), System.currentTimeMillis(), bean.getMessage(),
                                bean.getHeadImg(), 1, 1);
                        MessageDB db = new MessageDB(getActivity(), bean.getName_id());
                        db.saveMsg(item);

                        RecentItem recentItem = new RecentItem(bean.getName_id(),
                                bean.getHeadImg(), bean.getName(), "[/图片]", 0,
                                System.currentTimeMillis());

                        RecentDB mRecentDB = new RecentDB(getActivity());
                        mRecentDB.SaveRecent(recentItem);
                        mRecentAdapter.addFirst(recentItem);
                    }
                        break;
                    case 3: {
                        MessageItem item = new MessageItem(3, bean.getMyid(), bean.getName_id(),
                                bean.getName(), System.currentTimeMillis(), bean.getMessage(),
                                bean.getHeadImg(), 1, 1);
                        MessageDB db = new MessageDB(getActivity(), bean.getName_id());
                        db.saveMsg(item);

                        RecentItem recentItem = new RecentItem(bean.getName_id(),
                                bean.getHeadImg(), bean.getName(), "[/语音]", 0,
                                System.currentTimeMillis());

                        RecentDB mRecentDB = new RecentDB(getActivity());
                        mRecentDB.SaveRecent(recentItem);
                        mRecentAdapter.addFirst(recentItem);
                    }
                        break;
                    default:
                        break;
                    }
                }
            }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Does no work on the view. It only wraps the bean in a NEW_MESSAGE message for handler01, so
     * the caller returns at once.
     */
    @Override
    public void GetMessage(MessageItem bean) {

        Message handlerMsg = handler01.obtainMessage(NEW_MESSAGE);
        handlerMsg.obj = bean;
        handler01.sendMessage(handlerMsg);

    }
}
