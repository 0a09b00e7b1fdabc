/*
 * Stand-in for the WeChat open SDK (and, through the package com.tencent.mm, the WeChat client):
 * only the members the app calls. Not the maker's code.
 */
package com.tencent.mm.sdk.openapi;

/** A request to or from WeChat. */
public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	@Override
	public String toString() {
		return "BaseReq type=" + getType() + " transaction=" + transaction;
	}
}
