/*
 * Shows friends in the order of the given list, which must already be grouped by sort letter. A
 * row shows a letter header only when it is the first row whose letter starts with that character,
 * so an unsorted list would show a header on the first run only. Sections are identified by the
 * character code of the letter, not by an index into getSections.
 */
package com.solnoro.user.ListViewformAtoZ;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.util.List;

/**
 * 好友列表，按首字母分组
 */
public class SortAdapter extends android.widget.BaseAdapter implements SectionIndexer {
	private List<FriendBean> list = null;
	private Context mContext;

	public SortAdapter(Context mContext, List<FriendBean> list) {
		this.mContext = mContext;
		// The list is held by reference; updateListView replaces it.
		this.list = list;
	}

	/** 当ListView数据发生变化时,调用此方法来更新ListView */
	public void updateListView(List<FriendBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final FriendBean friend = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_friend_sort_layout, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.t_title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.img = (RoundImageView) view.findViewById(R.id.rv_imgHeadIcon);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// 根据position获取分类的首字母的char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// With sorted letters A, A, B, positions 0 and 2 show headers A and B, and position 1
			// hides its header.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(friend.getSortLetters());
		} else {
			// The header must be set in both branches because a recycled row may have shown one
			// before.
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		// The title falls back from nickname to real name to mobile number, then to a placeholder
		// text.
		if (!StringUtils.isNullOrEmpty(friend.getNickName())) {
			viewHolder.tvTitle.setText(friend.getNickName());
		} else if (!StringUtils.isNullOrEmpty(friend.getRealName())) {
			viewHolder.tvTitle.setText(friend.getRealName());
		} else if (!StringUtils.isNullOrEmpty(friend.getMobile())) {
			viewHolder.tvTitle.setText(friend.getMobile());
		} else {
			viewHolder.tvTitle.setText("未设置");
		}
		// Both branches set the image, so a recycled row never keeps another friend's picture.
		if (!StringUtils.isNullOrEmpty(friend.getHeadImage())) {
			BaseApplication.mApplication.imageLoader.displayImage(friend.getHeadImage(), viewHolder.img);
		} else {
			viewHolder.img.setImageResource(R.drawable.ico_face03);
		}
		return view;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		RoundImageView img;
	}

	/** 根据ListView的当前位置获取分类的首字母的Char ascii值 */
	public int getSectionForPosition(int position) {
		// Returns the code of the first stored character, for example 65 for "A".
		return list.get(position).getSortLetters().charAt(0);
	}

	/** 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置 */
	public int getPositionForSection(int section) {
		// A linear scan, and getView calls it for every row it binds.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// -1 when no friend has that letter; getView never matches it, since positions are
		// non-negative.
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section objects are provided; sections exist only as the character codes used by the
		// two methods above.
		return null;
	}
}
