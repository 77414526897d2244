package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
public class RecentAdapter extends android.widget.BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private LinkedList<RecentItem> mData;
	private SwipeListView mListView;

	public RecentAdapter(Context mContext, LinkedList<RecentItem> data, SwipeListView listview) {
		this.mContext = mContext;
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

	/** Puts the item at the top, replacing the row of the same contact. */
	public void addFirst(RecentItem item) {
		if (mData.contains(item)) {
			mData.remove(item);
		}
		mData.addFirst(item);
		notifyDataSetChanged();
	}

	public int getCount() {
		return mData.size();
	}

	public RecentItem getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final RecentItem item = mData.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recent_listview_item04, null);
		}
		TextView txt_name = (TextView) convertView.findViewById(R.id.l_txt_name);
		TextView msgTV = (TextView) convertView.findViewById(R.id.txt_biaoqian);
		TextView numTV = (TextView) convertView.findViewById(R.id.unreadmsg);
		RoundImageView headIV = (RoundImageView) convertView.findViewById(R.id.l_icon);
		Button deleteBtn = (Button) convertView.findViewById(R.id.recent_del_btn);
		txt_name.setText(item.getNick());
		msgTV.setText(item.getMessage());
		if (!StringUtils.isNullOrEmpty(item.getHeadimg())) {
			BaseApplication.mApplication.imageLoader.displayImage(item.getHeadimg(), headIV);
		} else {
			headIV.setImageResource(R.drawable.ico_face03);
		}
		int num = new MessageDB(mContext, item.getUserId()).getNewCount();
		if (num > 0) {
			numTV.setVisibility(View.VISIBLE);
			numTV.setText(num + "");
		} else {
			numTV.setVisibility(View.GONE);
		}
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.dismiss(position);
			}
		});
		return convertView;
	}
}
