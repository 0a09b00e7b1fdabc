/*
 * Stand-in for the GifView library: shows the stream's picture (its first frame) at the given size.
 * Not the maker's code.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

public class GifView extends ImageView {

	public enum GifImageType {
		COVER
	}

	private int showWidth = -1;
	private int showHeight = -1;

	public GifView(Context context) {
		super(context);
	}

	public void setGifImageType(GifImageType type) {
	}

	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
		setScaleType(ScaleType.FIT_XY);
		requestLayout();
	}

	public void setGifImage(InputStream is) {
		setImageBitmap(BitmapFactory.decodeStream(is));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (showWidth > 0 && showHeight > 0)
			setMeasuredDimension(showWidth, showHeight);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
