package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.LineBean;
import com.solnoro.user.widget.SwipeListView;

import java.util.LinkedList;

/**
 * Swipeable list of lines (name).
 */
public class RecentAdapter02 extends android.widget.BaseAdapter {
	private LayoutInflater mInflater;
	private LinkedList<LineBean> mData;
	private SwipeListView mListView;

	public RecentAdapter02(Context mContext, LinkedList<LineBean> data, SwipeListView listview) {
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

	public LineBean getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LineBean item = mData.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recent_listview_item02, null);
		}
		((TextView) convertView.findViewById(R.id.txt_name)).setText(item.getName());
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
