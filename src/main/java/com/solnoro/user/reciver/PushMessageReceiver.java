/*
 * Turns a relayed push message into a MessageItem and either hands it to a registered listener or
 * stores it. The JSON custom content supplies the sender, recipient, nickname, avatar, tag and
 * type, and the item is marked as incoming and new with the current time. With no listener set,
 * parseMessage saves friend messages of type 1, 2 or 3 under the sender and updates that sender's
 * recent-conversation entry.
 */
package com.solnoro.user.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnoro.user.Dao.MessageDB;
import com.solnoro.user.Dao.RecentDB;
import com.solnoro.user.entity.MessageItem;
import com.solnoro.user.entity.RecentItem;
import com.solnoro.user.util.StringUtils;

import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {
	public static final int NOTIFY_ID = 2015102010;
	/**
	 * This static field is shared by all receiver instances. While it is set, messages go only to
	 * the listener and are not stored here.
	 */
	public static OnGetMessageListener mOnGetMessageListener;
	public static int mNewNum = 0;

	public interface OnGetMessageListener {
		public void GetMessage(MessageItem bean);
	}

	public static void SetOnGetMessageListener(
			OnGetMessageListener onGetMessageListener) {
		mOnGetMessageListener = onGetMessageListener;
	}

	@Override
	public void onReceive(Context mContext, Intent intent) {
		String content = intent.getExtras().getString("content");
		String customContent = intent.getExtras().getString("customContent");
		try {
			MessageItem msgItem = new MessageItem();
			// If the JSON is invalid or filetype is not a number, an exception is thrown, and the
			// catch below drops the message without storing or delivering it.
			JSONObject json = new JSONObject(customContent);
			msgItem.setHeadImg(json.optString("head_id", ""));

			msgItem.setIsComMeg(1);
			msgItem.setIsNew(1);

			msgItem.setMessage(json.optString("message", ""));
			msgItem.setMsgType(Integer.parseInt(json.optString("filetype", "")));

			msgItem.setMyid(json.optString("to_user_id", ""));

			msgItem.setName(json.optString("nick", ""));
			msgItem.setName_id(json.optString("user_id", ""));
			msgItem.setTag(json.optString("tag", ""));
			msgItem.setTime(System.currentTimeMillis());

			if (mOnGetMessageListener != null) {
				mOnGetMessageListener.GetMessage(msgItem);
			} else {
				parseMessage(mContext, msgItem);
			}
		} catch (Exception e) {
		}
	}

	public static void parseMessage(Context mContext, MessageItem bean) {
		MessageItem msg;
		RecentItem recentItem;
		// A non-empty tag marks the item as a notification; a null or empty tag marks it as a
		// friend message.
		if (!StringUtils.isEmptyOrNull(bean.getTag())) { // 通知信息

			switch (bean.getMsgType()) {

			default:
				break;
			}
		} else { // 好友信息
			switch (bean.getMsgType()) {
			case 1:
				// 用户 id 接收人id名称 发送时间 消息内容 头像
				msg = new MessageItem(1, bean.getMyid(), bean.getName_id(),
						bean.getName(), System.currentTimeMillis(),
						bean.getMessage(), bean.getHeadImg(), 1, 1);
				// Messages are stored per sender: the message store is opened with the sender's
				// user_id, and the recent entry uses the same id.
				MessageDB db = new MessageDB(mContext, bean.getName_id());
				db.saveMsg(msg);
				recentItem = new RecentItem(bean.getName_id(),
						bean.getHeadImg(), bean.getName(), bean.getMessage(), 0,
						System.currentTimeMillis());
				RecentDB mRecentDB = new RecentDB(mContext);
				mRecentDB.SaveRecent(recentItem);
				break;
			case 2:
				msg = new MessageItem(2, bean.getMyid(), bean.getName_id(),
						bean.getName(), System.currentTimeMillis(),
						bean.getMessage(), bean.getHeadImg(), 1, 1);
				MessageDB db2 = new MessageDB(mContext, bean.getName_id());
				db2.saveMsg(msg);
				// For images the recent preview shows fixed placeholder text, while the full
				// message is still saved above.
				recentItem = new RecentItem(bean.getName_id(),
						bean.getHeadImg(), bean.getName(), "[/图片]", 0,
						System.currentTimeMillis());
				RecentDB mRecentDB2 = new RecentDB(mContext);
				mRecentDB2.SaveRecent(recentItem);
				break;
			case 3:
				msg = new MessageItem(3, bean.getMyid(), bean.getName_id(),
						bean.getName(), System.currentTimeMillis(),
						bean.getMessage(), bean.getHeadImg(), 1, 1);
				MessageDB db3 = new MessageDB(mContext, bean.getName_id());
				db3.saveMsg(msg);
				recentItem = new RecentItem(bean.getName_id(),
						bean.getHeadImg(), bean.getName(), "[/语音]", 0,
						System.currentTimeMillis());
				RecentDB mRecentDB3 = new RecentDB(mContext);
				mRecentDB3.SaveRecent(recentItem);
				break;
			default:
				break;
			}
		}
	}
}
