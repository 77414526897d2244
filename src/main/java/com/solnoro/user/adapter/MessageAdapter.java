/*
 * Renders a chat from a MessageItem list held by reference. Incoming and outgoing messages use two
 * layouts, declared as two view types, so ListView only recycles a row into one of the same side.
 * Each bind sets the time and the avatar, and shows only the content view matching msgType. Text
 * runs through convertNormalStringToSpannableString, which replaces each emoji key from
 * BaseApplication.dataSmile with a 35x35 image from assets.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.MessageItem;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天消息适配器：isComMeg 为 1 的消息显示在接收一侧，其余在发送一侧；
 * msgType 1 文字（含表情），2 图片，3 语音
 */
public class MessageAdapter extends android.widget.BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<MessageItem> mMsgList;
	/**
	 * One instance is reused for every row; it shows month-day and hour:minute with no year.
	 */
	private SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm");

	public MessageAdapter(Context context, List<MessageItem> msgList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mMsgList = msgList;
	}

	/** 追加一条消息 */
	public void upDateMsg(MessageItem msg) {
		// Adds to the list the adapter was given, so the caller's list grows too.
		mMsgList.add(msg);
		notifyDataSetChanged();
	}

	/** 替换全部消息 */
	public void setMessageList(List<MessageItem> msgList) {
		mMsgList = msgList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMsgList.size();
	}

	@Override
	public MessageItem getItem(int position) {
		return mMsgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the values getItemViewType returns, 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return mMsgList.get(position).getIsComMeg() == 1 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MessageItem item = mMsgList.get(position);
		Holder holder;
		if (convertView == null) {
			// The layout is chosen only when a row is inflated; view types keep recycled rows on
			// the right side.
			convertView = mInflater.inflate(getItemViewType(position) == 1 ? R.layout.item_chat_left_layout
					: R.layout.item_chat_right_layout, null);
			holder = new Holder();
			holder.time = (TextView) convertView.findViewById(R.id.chat_time);
			holder.head = (RoundImageView) convertView.findViewById(R.id.chat_head);
			holder.content = (TextView) convertView.findViewById(R.id.chat_content);
			holder.image = (ImageView) convertView.findViewById(R.id.chat_image);
			holder.voice = (TextView) convertView.findViewById(R.id.chat_voice);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// getTime is read as milliseconds since the epoch, as Date expects.
		holder.time.setText(mFormat.format(new Date(item.getTime())));
		// The default avatar is set first and then replaced if there is a URL, so a recycled row
		// does not keep a previous avatar.
		holder.head.setImageResource(R.drawable.ic_launcher);
		if (!StringUtils.isNullOrEmpty(item.getHeadImg())) {
			BaseApplication.mApplication.imageLoader.displayImage(item.getHeadImg(), holder.head);
		}
		holder.content.setVisibility(item.getMsgType() == 1 ? View.VISIBLE : View.GONE);
		holder.image.setVisibility(item.getMsgType() == 2 ? View.VISIBLE : View.GONE);
		holder.voice.setVisibility(item.getMsgType() == 3 ? View.VISIBLE : View.GONE);
		switch (item.getMsgType()) {
		case 1:
			holder.content.setText(convertNormalStringToSpannableString(item.getMessage()));
			break;
		case 2:
			BaseApplication.mApplication.imageLoader.displayImage(item.getMessage(), holder.image);
			break;
		case 3:
			// A new listener replaces the old one on each bind, so a recycled voice view plays
			// this item's source. getMessage holds the path or URL given to MediaPlayer.
			holder.voice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						MediaPlayer player = new MediaPlayer();
						player.setDataSource(item.getMessage());
						player.prepare();
						player.start();
					} catch (Exception e) {
						Log.e("MessageAdapter", "播放失败", e);
					}
				}
			});
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * 将消息中的表情字符串转换为ImageSpan
	 */
	private CharSequence convertNormalStringToSpannableString(String message) {
		SpannableString value = SpannableString.valueOf(message);
		// Without an emoji table the message is returned as plain spannable text.
		if (BaseApplication.dataSmile == null) {
			return value;
		}
		for (HashMap<String, String> strings : BaseApplication.dataSmile) {
			String key = strings.get("key");
			// Each table entry is searched across the whole message. Entries that are absent are
			// skipped before any asset is opened.
			int fromindex = message.indexOf(key);
			if (fromindex < 0) {
				continue;
			}
			try {
				InputStream stream = this.getClass().getResourceAsStream("/assets/emo/" + strings.get("string"));
				// The bitmap is decoded once per emoji kind and shared by all its occurrences.
				Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(stream), 35, 35, true);
				stream.close();
				// The search resumes after the end of the previous match, so key "ab" in "abab"
				// gets spans at 0 and 2.
				while (fromindex > -1) {
					value.setSpan(new ImageSpan(mContext, bitmap), fromindex, fromindex + key.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					fromindex = message.indexOf(key, fromindex + key.length());
				}
			} catch (Exception e) {
				// A missing or unreadable asset leaves only that emoji as text; the other entries
				// still run.
				e.printStackTrace();
			}
		}
		return value;
	}

	class Holder {
		TextView time;
		RoundImageView head;
		TextView content;
		ImageView image;
		TextView voice;
	}
}
