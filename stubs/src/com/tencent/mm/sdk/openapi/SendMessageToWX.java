/*
 * Stand-in for the WeChat open SDK (and, through the package com.tencent.mm, the WeChat client):
 * only the members the app calls. Not the maker's code.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static final int TYPE = 2;

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}
	}
}
