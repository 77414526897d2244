/*
 * Generic base for the app's list adapters. It keeps the context, the same object as mActivity
 * when it is an Activity (otherwise mActivity stays null), the shared BaseApplication and the
 * backing list. It supplies count, item and id, so subclasses only write getView.
 */
package com.solnoro.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.solnoro.user.app.BaseApplication;

import java.util.List;

/**
 * A list adapter over the caller's own list (no copy is made, so the caller's changes show
 * after notifyDataSetChanged).
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
	protected Context mContext;
	protected Activity mActivity;
	protected BaseApplication mApplication;
	protected List<T> mList;

	public BaseAdapter(Context context, List<T> list) {
		mContext = context;
		if (context instanceof Activity) {
			mActivity = (Activity) context;
		}
		mApplication = BaseApplication.mApplication;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem, clear and addAll still need a non-null list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	/**
	 * Neither clear nor addAll calls notifyDataSetChanged; callers must do so after changing the
	 * list.
	 */
	public void clear() {
		mList.clear();
	}

	public void addAll(List<T> list) {
		mList.addAll(list);
	}

	public void showText(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
