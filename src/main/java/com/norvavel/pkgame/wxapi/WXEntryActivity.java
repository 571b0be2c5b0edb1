/*
 * Activity with two entry paths. Started with a "share" extra, it asks whether to send to a chat
 * or the timeline, then sends a web-page message through an IWXAPI registered for the matching app
 * id and finishes. Started without that extra, it passes the Intent to an IWXAPI so that onReq or
 * onResp runs and closes the activity. onNewIntent forwards later Intents only once api exists.
 */
package com.norvavel.pkgame.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.share.ActionShare;
import com.norvavel.pkgame.share.ShareWebPage;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：带 share（ActionShare）启动时选择分享给微信好友（wxAppid）或朋友圈（pengyouquanAppid），
 * 把网页发给微信；微信回调时处理分享结果
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate on the callback path or in share(); it is still null while the choice
	 * dialog is open.
	 */
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// There is no type check: any other Serializable stored under "share" throws
		// ClassCastException.
		final ActionShare action = (ActionShare) getIntent().getSerializableExtra("share");
		// Without a share request, the Intent is handled as a WeChat callback and the activity
		// closes right away.
		if (action == null) {
			api = WXAPIFactory.createWXAPI(this, Apis.wxAppid, false);
			api.handleIntent(getIntent(), this);
			finish();
			return;
		}
		new AlertDialog.Builder(this).setTitle("分享到")
				.setItems(new String[] { "微信好友", "微信朋友圈" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// which is the list index: 0 is the first entry and 1 is the
								// timeline. The share is cast to ShareWebPage without a check.
								share((ShareWebPage) action.getShare(), which == 1);
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Back, or a tap outside the dialog, closes the activity instead of
						// leaving an empty screen.
						finish();
					}
				}).show();
	}

	private void share(ShareWebPage page, boolean timeline) {
		String appId = timeline ? Apis.pengyouquanAppid : Apis.wxAppid;
		// A new instance is made for each share, with signature checking on, unlike the callback
		// path.
		api = WXAPIFactory.createWXAPI(this, appId, true);
		api.registerApp(appId);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = page.getLinkUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = page.getTitle();
		msg.description = page.getDesc();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// sendReq returns false when the request couldn't be handed to WeChat.
		if (!api.sendReq(req)) {
			Toast.makeText(this, "分享失败，请确认已安装微信", Toast.LENGTH_SHORT).show();
		}
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// While api is null, for instance when the dialog is still open, the Intent is not
		// handled.
		if (api != null) {
			api.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK counts as success; every other code, errors included, shows the cancel text.
		Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功" : "分享取消",
				Toast.LENGTH_SHORT).show();
		finish();
	}
}
