/*
 * Builds on SwipeRowAdapter, which inflates recent_listview_item04 and wires the delete button. It
 * supplies bind to fill the contact name, last message, head image and unread badge.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnoro.user.Dao.MessageDB;
import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.RecentItem;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;
import com.solnoro.user.widget.SwipeListView;

import java.util.LinkedList;

/**
 * Recent conversations, newest first, from a LinkedList held by reference. Each row shows the
 * contact, the last message and the number of unread messages kept in that contact's MessageDB.
 */
public class RecentAdapter extends SwipeRowAdapter<RecentItem> {

	public RecentAdapter(Context mContext, LinkedList<RecentItem> data, SwipeListView listview) {
		super(mContext, data, listview, R.layout.recent_listview_item04);
	}

	/** Puts the item at the top, replacing the row of the same contact. */
	public void addFirst(RecentItem item) {
		// Removing first keeps one row per contact, as far as RecentItem's equals decides;
		// otherwise the same contact would appear twice.
		mList.remove(item);
		// Index 0 is the top row because rows render in list order.
		mList.add(0, item);
		notifyDataSetChanged();
	}

	@Override
	protected void bind(View row, RecentItem item) {
		TextView txt_name = (TextView) row.findViewById(R.id.l_txt_name);
		TextView msgTV = (TextView) row.findViewById(R.id.txt_biaoqian);
		TextView numTV = (TextView) row.findViewById(R.id.unreadmsg);
		RoundImageView headIV = (RoundImageView) row.findViewById(R.id.l_icon);
		txt_name.setText(item.getNick());
		msgTV.setText(item.getMessage());
		if (!StringUtils.isNullOrEmpty(item.getHeadimg())) {
			BaseApplication.mApplication.imageLoader.displayImage(item.getHeadimg(), headIV);
		} else {
			// The default face is set so a recycled row never keeps another contact's picture.
			headIV.setImageResource(R.drawable.ico_face03);
		}
		// A MessageDB is constructed for this row's user on every bind, so the count is read fresh
		// and never cached here.
		int num = new MessageDB(mContext, item.getUserId()).getNewCount();
		// Zero hides the badge; 3 shows "3".
		if (num > 0) {
			numTV.setVisibility(View.VISIBLE);
			numTV.setText(num + "");
		} else {
			numTV.setVisibility(View.GONE);
		}
	}
}
