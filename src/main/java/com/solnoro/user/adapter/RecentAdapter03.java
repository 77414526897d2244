package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.AddrBean;
import com.solnoro.user.widget.SwipeListView;

import java.util.LinkedList;

/**
 * Swipeable list of agencies and locals (name).
 */
public class RecentAdapter03 extends android.widget.BaseAdapter {
	private LayoutInflater mInflater;
	private LinkedList<AddrBean> mData;
	private SwipeListView mListView;

	public RecentAdapter03(Context mContext, LinkedList<AddrBean> data, SwipeListView listview) {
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

	public AddrBean getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		AddrBean item = mData.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recent_listview_item03, null);
		}
		((TextView) convertView.findViewById(R.id.txt_name)).setText(item.getTxt_name());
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
