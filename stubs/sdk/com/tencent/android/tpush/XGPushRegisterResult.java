// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves: only the members
// the PK platform calls, written from its callers. Registration and tags are kept on the device and
// reported back through the app's XGPushBaseReceiver as the push service would; no push server is contacted.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

	private final String token;

	public XGPushRegisterResult(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
