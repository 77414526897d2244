// Stand-in for the push service (not available here). registerPush records the account and
// reports success on the main thread. deliver plays the service's part on the recipient's phone:
// it takes the messages that the server keeps for the registered account and hands each to the
// app as the broadcast the service would send.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class XGPushManager {
	public static String account;

	public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
		XGPushManager.account = account;
		// Always reports success with a token built from the account and never calls onFail,
		// unlike the SDK, which registers with the push service and can fail.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess("token-" + account, 0);
			}
		});
	}

	/**
	 * Fetches the kept messages for the registered account from the server at the system
	 * property app.host and broadcasts each to the app. Returns how many were delivered.
	 */
	public static int deliver(Context context) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("app.host")
				+ "/xingge/pullMessage.cawis?account=" + URLEncoder.encode(account, "UTF-8")).openConnection();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		JSONArray list = new JSONObject(out.toString("UTF-8")).getJSONArray("List");
		for (int i = 0; i < list.length(); i++) {
			JSONObject msg = list.getJSONObject(i);
			Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
			intent.setPackage(context.getPackageName());
			intent.putExtra("content", msg.getString("content"));
			intent.putExtra("customContent", msg.getString("customContent"));
			context.sendBroadcast(intent);
		}
		return list.length();
	}
}
