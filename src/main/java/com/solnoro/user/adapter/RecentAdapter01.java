/*
 * Only supplies the layout. bind is not overridden, so rows show the layout as inflated, and
 * SwipeRowAdapter wires only the delete button.
 */
package com.solnoro.user.adapter;

import android.content.Context;

import com.solnoro.user.R;
import com.solnoro.user.entity.ReleaseTypeBean;
import com.solnoro.user.widget.SwipeListView;

import java.util.LinkedList;

/**
 * Swipeable list of groups (rows only: ReleaseTypeBean has no getters).
 */
public class RecentAdapter01 extends SwipeRowAdapter<ReleaseTypeBean> {

	public RecentAdapter01(Context mContext, LinkedList<ReleaseTypeBean> data, SwipeListView listview) {
		super(mContext, data, listview, R.layout.recent_listview_item01);
	}
}
