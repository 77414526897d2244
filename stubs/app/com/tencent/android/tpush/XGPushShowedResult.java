// Stand-in for the push service's SDK (not available here): a delivered message.
package com.tencent.android.tpush;

public class XGPushShowedResult {
	private final String content;
	private final String customContent;

	public XGPushShowedResult(String content, String customContent) {
		this.content = content;
		this.customContent = customContent;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}
}
