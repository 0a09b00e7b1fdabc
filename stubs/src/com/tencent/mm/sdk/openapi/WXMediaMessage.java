/*
 * Stand-in for the WeChat open SDK (and, through the package com.tencent.mm, the WeChat client):
 * only the members the app calls. Not the maker's code.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	/** The thumbnail as PNG; null when there is none. */
	public byte[] thumbData;

	public void setThumbImage(Bitmap bitmap) {
		if (bitmap == null)
			return;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		thumbData = out.toByteArray();
	}
}
