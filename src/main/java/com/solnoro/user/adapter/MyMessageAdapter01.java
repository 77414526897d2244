/*
 * Lists message entries from a LinkedList that the caller passes in, and changes that same list
 * when rows are added or removed, notifying the view after each change. Each row shows the name,
 * number, sign and an unread badge, loads the avatar through the application's image loader, and
 * has a delete button. The delete button drops the row and, when a SwipeListView was given, asks
 * it to close opened items. A private helper turns emoticon keys in a message into scaled
 * ImageSpans read from bundled asset images.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.L;
import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.MyMessageEntity;
import com.solnoro.user.entity.ReleaseTypeBean;
import com.solnoro.user.widget.RoundImageView;
import com.solnoro.user.widget.SwipeListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;

public class MyMessageAdapter01 extends android.widget.BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;
	/**
	 * This is the caller's list, held by reference, so changes made here and changes made by the
	 * caller act on the same data. getCount and getItem read it directly.
	 */
	private LinkedList<MyMessageEntity> mData;
	private SwipeListView mListView;

	public MyMessageAdapter01(Context context, LinkedList<MyMessageEntity> data,
			SwipeListView listview) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mData = data;
		mListView = listview;
	}

	/**
	 * Positions at or past the end are ignored. A negative position still reaches
	 * LinkedList.remove, which throws.
	 */
	public void remove(int position) {
		if (position < mData.size()) {
			mData.remove(position);
			notifyDataSetChanged();
		}
	}

	public void remove(ReleaseTypeBean item) {
		if (mData.contains(item)) {
			mData.remove(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Moves an item to the front. Any entry that equals() the item is removed first, so the item
	 * appears only once; for example, adding b to [a,b,c] gives [b,a,c].
	 */
	public void addFirst(MyMessageEntity item) {
		if (mData.contains(item)) {
			mData.remove(item);
		}
		mData.addFirst(item);
		L.i("addFirst: " + item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public MyMessageEntity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyMessageEntity item = mData.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recent_listview_item01,
					null);
		}
		TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
		TextView txt_num = (TextView) convertView.findViewById(R.id.txt_num);
		TextView txt_sign = (TextView) convertView.findViewById(R.id.txt_sign);
		TextView numTV = (TextView) convertView.findViewById(R.id.unreadmsg);
		RoundImageView headIV = (RoundImageView) convertView
				.findViewById(R.id.icon);
		Button deleteBtn = (Button) convertView
				.findViewById(R.id.recent_del_btn);

		txt_name.setText(item.getName());
		txt_num.setText(item.getNum());
		txt_sign.setText("群组口号：" + item.getSign());
		try {
			if (!item.getImg().equals("")) {
				BaseApplication.mApplication.imageLoader.displayImage(
						item.getImg(), headIV);
			}

		} catch (Exception e) {

		}

		// The unread count must be a decimal integer string. A value of 0 or less hides the badge,
		// and "5" shows 5.
		int num = Integer.parseInt(item.getUnreadNum());
		if (num > 0) {
			numTV.setVisibility(View.VISIBLE);
			numTV.setText("" + num);
		} else {
			numTV.setVisibility(View.GONE);
		}

		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
	 * 将消息中的表情字符串转换为ImageSpan
	 */
	private CharSequence convertNormalStringToSpannableString(String message) {
		String path;
		SpannableString value = SpannableString.valueOf(message);
		for (HashMap<String, String> strings : BaseApplication.dataSmile) {
			// For each smiley entry whose key occurs in the message, one bitmap is decoded and
			// scaled to 35 by 35 pixels, then reused for a span over every occurrence. Each search
			// resumes after the previous match, so the key "ab" in "ababab" gets spans at 0, 2 and
			// 4.
			if (message.contains(strings.get("key"))) {
				// 是否有匹配项
				int fromindex = message.indexOf(strings.get("key"));
				path = "/assets/emo/" + strings.get("string");
				try {
					InputStream stream = this.getClass().getResourceAsStream(
							path);
					Bitmap b = BitmapFactory.decodeStream(stream);
					Bitmap bitmap = Bitmap.createScaledBitmap(b, 35, 35, true);
					while (fromindex > -1) {
						ImageSpan span = new ImageSpan(mContext, bitmap);
						value.setSpan(
								span,
								fromindex,
								fromindex
										+ strings.get("key").length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						fromindex = message.indexOf(strings.get("key"),
										fromindex
												+ strings.get("key").length());
					}
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}
}
