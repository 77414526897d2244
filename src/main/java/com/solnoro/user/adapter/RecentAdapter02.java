/*
 * Gives SwipeRowAdapter its row layout and a bind that writes the line's name into txt_name.
 * Removal and the delete button come from SwipeRowAdapter.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.LineBean;
import com.solnoro.user.widget.SwipeListView;

import java.util.LinkedList;

/**
 * Swipeable list of lines (name).
 */
public class RecentAdapter02 extends SwipeRowAdapter<LineBean> {

	public RecentAdapter02(Context mContext, LinkedList<LineBean> data, SwipeListView listview) {
		super(mContext, data, listview, R.layout.recent_listview_item02);
	}

	@Override
	protected void bind(View row, LineBean item) {
		((TextView) row.findViewById(R.id.txt_name)).setText(item.getName());
	}
}
