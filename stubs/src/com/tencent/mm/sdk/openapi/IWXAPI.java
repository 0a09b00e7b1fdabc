/*
 * Stand-in for the WeChat open SDK (and, through the package com.tencent.mm, the WeChat client):
 * only the members the app calls. Not the maker's code.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	/** The broadcast in which WeChat answers; handleIntent reads it. */
	String ACTION_ANSWER = "com.tencent.mm.sdk.openapi.ANSWER";
	/** The broadcast in which a request goes to the package com.tencent.mm. */
	String ACTION_REQUEST = "com.tencent.mm.sdk.openapi.REQUEST";

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	/** Calls back onReq or onResp for an answer broadcast; false for any other intent. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
