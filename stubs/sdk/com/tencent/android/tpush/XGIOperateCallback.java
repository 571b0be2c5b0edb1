// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves: only the members
// the PK platform calls, written from its callers. Registration and tags are kept on the device and
// reported back through the app's XGPushBaseReceiver as the push service would; no push server is contacted.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
