package cn.com.dralelin.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class Utils {

	/**
	 * Null for a null bitmap.
	 */
	public static Drawable Bitmap2Drawable(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}
}
