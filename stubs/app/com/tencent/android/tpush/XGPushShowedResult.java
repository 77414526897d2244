// Stand-in for the push service's SDK (not available here): a shown notification, with the same
// content and custom content as a delivered message.
package com.tencent.android.tpush;

public class XGPushShowedResult extends XGPushTextMessage {
	public XGPushShowedResult(String content, String customContent) {
		super(content, customContent);
	}
}
