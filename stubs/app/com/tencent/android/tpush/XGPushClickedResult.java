// Stand-in for the push service's SDK (not available here): a clicked notification.
package com.tencent.android.tpush;

/**
 * Empty here, unlike the SDK's class, which carries the clicked notification's content.
 */
public class XGPushClickedResult {
}
