/*
 * Backs a swipeable list of recent contacts held in a caller-owned LinkedList of FriendBean.
 * getView binds nickname, sex icon, avatar and an unread badge to a recycled row, and wires the
 * row's delete button to drop that entry. remove and addFirst edit the same list and call
 * notifyDataSetChanged so the list redraws. addFirst moves an existing entry to the front instead
 * of adding it twice. A private helper turns smiley keys in text into inline image spans.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.L;
import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;
import com.solnoro.user.widget.SwipeListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;

public class RecentAdapter04 extends android.widget.BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The list passed to the constructor is kept as is, so edits made here and by the caller act
	 * on the same entries.
	 */
	private LinkedList<FriendBean> mData;
	private SwipeListView mListView; // 删除后用于关闭已打开的Item

	public RecentAdapter04(Context mContext, LinkedList<FriendBean> data,
			SwipeListView listview) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mData = data;
		this.mListView = listview;
	}

	// 删除
	public void remove(int position) {
		// Indexes at or past the end are ignored and the list is not redrawn.
		if (position < mData.size()) {
			mData.remove(position);
			notifyDataSetChanged();
		}
	}

	public void remove(FriendBean item) {
		if (mData.contains(item)) {
			mData.remove(item);
			notifyDataSetChanged();
		}
	}

	public void addFirst(FriendBean item) {
		// contains and remove use FriendBean equality, so an equal entry already in the list is
		// taken out first and the list never holds it twice.
		if (mData.contains(item)) {
			mData.remove(item);
		}
		mData.addFirst(item);
		L.i("addFirst: " + item);
		notifyDataSetChanged();
	}

	public int getCount() {
		return mData.size();
	}

	public FriendBean getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final FriendBean item = mData.get(position);

		// A null convertView means no row is free to reuse, so one is inflated; otherwise the old
		// row's child views are looked up and rebound.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recent_listview_item04,
					null);
			
		}
		TextView txt_name = (TextView) convertView.findViewById(R.id.l_txt_name);
		ImageView img_sex = (ImageView) convertView.findViewById(R.id.l_img_sex);
		TextView labelTV = (TextView) convertView.findViewById(R.id.txt_biaoqian);
		TextView numTV = (TextView) convertView.findViewById(R.id.unreadmsg);
		RoundImageView headIV = (RoundImageView) convertView.findViewById(R.id.l_icon);
		Button deleteBtn = (Button) convertView.findViewById(R.id.recent_del_btn);
		txt_name.setText(item.getNickName());
		// Only the two known sex values change the icon; any other value leaves the row's
		// background as it was.
		if (!StringUtils.isNullOrEmpty(item.getSex())) {
			if (item.getSex().equals("男")) {
				img_sex.setBackgroundResource(R.drawable.ico_boy);
			} else if (item.getSex().equals("女")) {
				img_sex.setBackgroundResource(R.drawable.ico_girl);
			}
		}
		try {
			// The empty catch absorbs any exception thrown in this block, so binding carries on
			// with the badge and delete button.
			if (!StringUtils.isNullOrEmpty(item.getHeadImage().toString())) {
				
				BaseApplication.mApplication.imageLoader.displayImage(
						item.getHeadImage(), headIV);
				
			} else {
				headIV.setBackgroundResource(R.drawable.ico_face03);
			}
			
		} catch (Exception e) {
		}
		
		// The unread count is a numeric string; null or other text counts as 0.
		int num = StringUtils.toInt(item.getUnreadNum(), 0);
		
		// A count of 3 shows the badge with the text 3; zero hides it, so a recycled row drops an
		// old count.
		if (num > 0) {
			numTV.setVisibility(View.VISIBLE);
			numTV.setText(num+"");
		} else {
			numTV.setVisibility(View.GONE);
		}
	

		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The index is the position captured when this row was bound; closing opened items
				// afterwards resets any swiped row, since the rows below shift up after the
				// removal.
				mData.remove(position);
				notifyDataSetChanged();
				if (mListView != null) {
					mListView.closeOpenedItems();
				}
			}
		});

		return convertView;
	}

	/**
	 * Turns each smiley key found in message into a 35x35 bitmap span. Each dataSmile map gives
	 * "key", the text to find, and "string", a file name under /assets/emo/ loaded from the
	 * classpath. One bitmap is decoded per key and shared by every span for that key.
	 */
	private CharSequence convertNormalStringToSpannableString(String message) {

		SpannableString value = SpannableString.valueOf(message);

		for (HashMap<String, String> map : BaseApplication.dataSmile) {
			if (message.contains(map.get("key"))) {
				int index = message.indexOf(map.get("key"));

				String FACE_PRE = "/assets/emo/";
				String png = FACE_PRE + map.get("string");
				try {
					InputStream is = this.getClass().getResourceAsStream(png);
					Bitmap bitmapOrg = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(is), 35,
							35, true);

					// Each search resumes one key length past the last match, so matches do not
					// overlap. Example: message "a[x]b[x]" with key "[x]" spans 1 to 4, then
					// searching from 4 finds 5 and spans 5 to 8, then gets -1 and stops.
					for (; index > -1; index = message
							.indexOf(map.get("key"), map.get("key").length() + index)) {
						ImageSpan span = new ImageSpan(mContext, bitmapOrg);
						value.setSpan(span, index,
								index + map.get("key").length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					is.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}

}
