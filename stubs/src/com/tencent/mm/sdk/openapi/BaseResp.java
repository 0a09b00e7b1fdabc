/*
 * Stand-in for the WeChat open SDK (and, through the package com.tencent.mm, the WeChat client):
 * only the members the app calls. Not the maker's code.
 */
package com.tencent.mm.sdk.openapi;

/** WeChat's answer to a request. */
public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	@Override
	public String toString() {
		return "BaseResp errCode=" + errCode;
	}
}
