package cn.com.dralelin.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures by URL into ImageViews off the main thread. Pictures are kept in memory (cache)
 * and as files under external storage's LazyList/, named by the URL's hashCode.
 */
public class ImageLoader {

	public static Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());

	private static final ExecutorService loader = Executors.newFixedThreadPool(2);

	private File cacheDir;

	public ImageLoader(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(), "LazyList");
		else
			cacheDir = context.getCacheDir();
		cacheDir.mkdirs();
	}

	/**
	 * Shows the picture at once when it is in the cache; otherwise shows holder and loads it in
	 * the background. It is set only if the view's tag still names this URL by then.
	 */
	public void DisplayImage(final String url, final Activity activity,
			final ImageView imageView) {
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(R.drawable.holder);
		loader.submit(new Runnable() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				if (bitmap == null)
					return;
				cache.put(url, bitmap);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/**
	 * The picture from the file cache, else downloaded into it; null when it can't be had.
	 */
	public Bitmap getBitmap(String url) {
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
		if (bitmap != null)
			return bitmap;
		try {
			InputStream is = new URL(url).openStream();
			OutputStream os = new FileOutputStream(f);
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) > 0;)
				os.write(buffer, 0, n);
			os.close();
			is.close();
			return BitmapFactory.decodeFile(f.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
