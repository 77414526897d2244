/*
 * When the device boots, registers it for XG push using the stored mobile number as the account,
 * but only if a mobile number has been saved. Both results are only logged, and on success the
 * library's CacheManager.getRegisterInfo is also called.
 */
package com.solnoro.user.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.util.StringUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.cache.CacheManager;

public class BootBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.e("--------", "开机广播");
		// If no mobile number has been saved, the broadcast does nothing.
		if (!StringUtils.isNullOrEmpty(PreferenceHelper.getmobile(context))) {
			XGPushManager.registerPush(context, PreferenceHelper.getmobile(context), new XGIOperateCallback() {
				@Override
				public void onSuccess(Object data, int flag) {
					Log.e("+++ register push sucess. token:", data.toString());
					CacheManager.getRegisterInfo(context);
				}

				@Override
				public void onFail(Object data, int errCode, String msg) {
					Log.e("+++ register push Fail. token:", data.toString());
				}
			});
		}
	}
}
