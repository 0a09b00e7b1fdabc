/*
 * Stand-in for the WeChat open SDK (and, through the package com.tencent.mm, the WeChat client):
 * only the members the app calls. Not the maker's code.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * WeChat here is the package com.tencent.mm: installed when the package is, its API level is the
 * package's version code, requests go to it as ACTION_REQUEST broadcasts and its answers come as
 * ACTION_ANSWER broadcasts with the extras "type" and "errCode".
 */
public class WXAPIFactory {
	static final String WECHAT = "com.tencent.mm";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context.getApplicationContext(), appId);
	}

	private static class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		public boolean registerApp(String appId) {
			this.appId = appId;
			return isWXAppInstalled();
		}

		public boolean isWXAppInstalled() {
			return getWXAppSupportAPI() > 0;
		}

		@SuppressWarnings("deprecation")
		public int getWXAppSupportAPI() {
			try {
				return context.getPackageManager().getPackageInfo(WECHAT, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				return 0;
			}
		}

		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled())
				return false;
			Intent intent = new Intent(ACTION_REQUEST).setPackage(WECHAT);
			intent.putExtra("appId", appId);
			intent.putExtra("type", req.getType());
			intent.putExtra("transaction", req.transaction);
			if (req instanceof SendMessageToWX.Req) {
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				intent.putExtra("scene", send.scene);
				intent.putExtra("title", send.message.title);
				intent.putExtra("thumbData", send.message.thumbData);
				if (send.message.mediaObject instanceof WXWebpageObject)
					intent.putExtra("webpageUrl", ((WXWebpageObject) send.message.mediaObject).webpageUrl);
			}
			context.sendBroadcast(intent);
			return true;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !ACTION_ANSWER.equals(intent.getAction()))
				return false;
			final int type = intent.getIntExtra("type", 0);
			if (type == SendMessageToWX.TYPE) {
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
				handler.onResp(resp);
			} else {
				handler.onReq(new BaseReq() {
					@Override
					public int getType() {
						return type;
					}
				});
			}
			return true;
		}
	}
}
