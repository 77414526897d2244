// Stand-in for the push service's SDK (not available here): its cache of the registration.
package com.tencent.android.tpush.service.cache;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

public class CacheManager {
	public static String getRegisterInfo(Context context) {
		return XGPushManager.account;
	}
}
