package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solnoro.user.R;
import com.solnoro.user.entity.ReleaseTypeBean;
import com.solnoro.user.widget.SwipeListView;

import java.util.LinkedList;

/**
 * Swipeable list of groups (rows only: ReleaseTypeBean has no getters).
 */
public class RecentAdapter01 extends android.widget.BaseAdapter {
	private LayoutInflater mInflater;
	private LinkedList<ReleaseTypeBean> mData;
	private SwipeListView mListView;

	public RecentAdapter01(Context mContext, LinkedList<ReleaseTypeBean> data, SwipeListView listview) {
		this.mInflater = LayoutInflater.from(mContext);
		this.mData = data;
		this.mListView = listview;
	}

	public void remove(int position) {
		if (position < mData.size()) {
			mData.remove(position);
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return mData.size();
	}

	public ReleaseTypeBean getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recent_listview_item01, null);
		}
		Button deleteBtn = (Button) convertView.findViewById(R.id.recent_del_btn);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.dismiss(position);
			}
		});
		return convertView;
	}
}
