/*
 * A chat list with a pull-down header at the top. onTouchEvent grows the header while the first
 * row is showing and the finger moves down. Releasing past 50 pixels sets mPullRefreshing and
 * calls onRefresh, and the header stays open until stopRefresh is called. Dragging up at the last
 * row calls onLoadMore only after setPullLoadEnable(true).
 */
package com.solnoro.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 聊天记录列表：在顶部下拉时显示头部，松开后回调 onRefresh 加载更早的消息
 */
public class MsgListView extends ListView {
	private final static int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * The finger travels 1.8 times the header growth, so a 90-pixel drag adds 50 pixels.
	 */
	private final static float OFFSET_RADIO = 1.8f;
	/**
	 * Reset to -1 at the end of every gesture so that the next event measures its delta from
	 * itself, not from the old gesture.
	 */
	private float mLastY = -1;
	private TextView mHeaderView;
	private int mHeaderHeight = 0;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private IXListViewListener mListViewListener;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public MsgListView(Context context) {
		super(context);
		initHeader(context);
	}

	public MsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public MsgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}

	private void initHeader(Context context) {
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setText("下拉查看更多消息");
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		setHeaderHeight(0);
		// Added as a non-selectable header, so it is position 0 and a first visible position of 0
		// means the header row is at the top.
		addHeaderView(mHeaderView, null, false);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 加载完成，收起头部 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderView.setText("下拉查看更多消息");
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		mHeaderHeight = height < 0 ? 0 : height;
		mHeaderView.setHeight(mHeaderHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Once open, the header follows upward moves too, shrinking to 0 but never below;
			// while a refresh runs, no further pull is taken.
			if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (mHeaderHeight > 0 || deltaY > 0)) {
				setHeaderHeight((int) (mHeaderHeight + deltaY / OFFSET_RADIO));
				mHeaderView.setText(mHeaderHeight > PULL_LOAD_MORE_DELTA ? "松开查看更多消息" : "下拉查看更多消息");
			} else if (mEnablePullLoad && deltaY < 0 && getLastVisiblePosition() == getCount() - 1
					&& mListViewListener != null) {
				// Fires on every upward move event at the bottom, not once per gesture.
				mListViewListener.onLoadMore();
			}
			break;
		default:
			mLastY = -1;
			if (!mPullRefreshing && mHeaderHeight > PULL_LOAD_MORE_DELTA) {
				mPullRefreshing = true;
				mHeaderView.setText("正在加载...");
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
