/*
 * Receives XG push callbacks and passes each shown notification and each pass-through text message
 * on to the app. It does this as a package-limited broadcast with action com.solnoro.user.chat,
 * carrying the platform and custom content as "content" and "customContent" extras. Registration,
 * unregistration and tag results are only turned into log text.
 */
package com.solnoro.user.reciver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class MessageReceiver extends XGPushBaseReceiver {

	/**
	 * One template intent is reused for every callback and its extras are overwritten each time. A
	 * copy is broadcast so that later changes do not affect an intent that has already been sent.
	 */
	private final Intent intent = new Intent("com.solnoro.user.chat");

	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {

		
	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		Log.e("通知展示--平台字段", notifiShowedRlt.getContent());
		Log.e("通知展示--自定义字段", notifiShowedRlt.getCustomContent());
		this.intent.putExtra("content", notifiShowedRlt.getContent());
		this.intent.putExtra("customContent", notifiShowedRlt.getCustomContent());
		// Setting the package limits delivery of the broadcast to this app's own receivers.
		this.intent.setPackage(context.getPackageName());
		context.sendBroadcast(new Intent(intent));
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d("LogTag", text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {

	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Error code 0 counts as success; any other code is added to the failure text.
		if (errorCode == 0) {
			text = message + "注册成功";
			String token = message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d("LogTag", text);
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		Log.e("消息透传--平台字段", message.getContent());
		Log.e("消息透传--自定义字段", message.getCustomContent());
		this.intent.putExtra("content", message.getContent());
		this.intent.putExtra("customContent", message.getCustomContent());
		this.intent.setPackage(context.getPackageName());
		context.sendBroadcast(new Intent(intent));
	}

}
