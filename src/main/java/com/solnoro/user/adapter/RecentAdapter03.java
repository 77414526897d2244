/*
 * Gives SwipeRowAdapter the recent_listview_item03 layout and a bind that writes getTxt_name into
 * txt_name. The delete button and remove come from SwipeRowAdapter.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.AddrBean;
import com.solnoro.user.widget.SwipeListView;

import java.util.LinkedList;

/**
 * Swipeable list of agencies and locals (name).
 */
public class RecentAdapter03 extends SwipeRowAdapter<AddrBean> {

	public RecentAdapter03(Context mContext, LinkedList<AddrBean> data, SwipeListView listview) {
		super(mContext, data, listview, R.layout.recent_listview_item03);
	}

	@Override
	protected void bind(View row, AddrBean item) {
		((TextView) row.findViewById(R.id.txt_name)).setText(item.getTxt_name());
	}
}
