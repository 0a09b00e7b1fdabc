package cn.com.dralelin.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ant.liao.GifView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.function.Supplier;

public class Utils {

	/**
	 * Null for a null bitmap.
	 */
	public static Drawable Bitmap2Drawable(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	/**
	 * Opens url on a worker thread, as the main thread may not use the network, and hands the
	 * stream to gif on the main thread. A failure is only printed, and gif stays empty.
	 */
	public static void setGifImage(final Activity activity, final GifView gif, final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					final InputStream stream = new URL(url).openStream();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							gif.setGifImage(stream);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Runs fetch on a worker thread, as the main thread may not use the network, and shows its
	 * text in the activity's view viewId on the main thread.
	 */
	public static void setTextLater(final Activity activity, final int viewId, final Supplier<String> fetch) {
		new Thread() {
			@Override
			public void run() {
				final String text = fetch.get();
				activity.runOnUiThread(new Runnable() {
					public void run() {
						((TextView) activity.findViewById(viewId)).setText(text);
					}
				});
			}
		}.start();
	}
}
