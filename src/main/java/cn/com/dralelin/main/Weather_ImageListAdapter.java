/*
 * Supplies list rows that pair a text with an icon, and hands icon loading to an ImageLoader built
 * on the application context. Each row is inflated once, and its child views are kept in a
 * Weather_ViewCache stored as the row's tag. A reused row keeps that cache and only gets new text
 * and a new image. The row count comes from contents, so imageUrls needs at least as many entries.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Weather rows: each item's text and icon, icons loaded through ImageLoader.
 */
public class Weather_ImageListAdapter extends BaseAdapter {

	private Activity activity;
	private String[] imageUrls;
	private String[] contents;
	private ImageLoader imageLoader;

	public Weather_ImageListAdapter(Activity activity, String[] imageUrls, String[] contents) {
		this.activity = activity;
		this.imageUrls = imageUrls;
		this.contents = contents;
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return contents.length;
	}

	public Object getItem(int position) {
		// The item is the position itself, not the row's text or url.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		Weather_ViewCache viewCache;
		// A null convertView means the list has no row to recycle, so one is inflated and its
		// cache attached; otherwise the cache from an earlier call is read back from the tag.
		if (rowView == null) {
			rowView = activity.getLayoutInflater().inflate(R.layout.weather_image_and_text_row, null);
			viewCache = new Weather_ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (Weather_ViewCache) rowView.getTag();
		}
		viewCache.getContentView().setText(contents[position]);
		ImageView imageView = viewCache.getImageView();
		// The url is set as the image view's tag before DisplayImage is called, so a recycled
		// row's image view carries the url of the row it now shows.
		imageView.setTag(imageUrls[position]);
		imageLoader.DisplayImage(imageUrls[position], activity, imageView);
		return rowView;
	}
}
