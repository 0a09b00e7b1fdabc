/*
 * Binds three parallel string arrays, by position, into rows of yc_image_and_text_row. Each row
 * shows a title and content text and an image loaded through ImageLoader. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class YunChengListAdapter extends BaseAdapter {

	private Activity activity;
	private String[] image;
	private String[] content;
	private String[] title;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public YunChengListAdapter(Activity a, String[] image, String[] title,
			String[] content) {
		activity = a;
		this.image = image;
		this.content = content;
		this.title = title;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		// The row count follows the image array only. With 5 images and 4 titles, the row at
		// position 4 throws ArrayIndexOutOfBoundsException in getView.
		return image.length;
	}

	public Object getItem(int position) {
		// The item is just the position, not the row's data.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.yc_image_and_text_row, null);

			holder = new ViewHolder();
			holder.text = (TextView) vi.findViewById(R.id.yc_ItemTitle);
			holder.image = (ImageView) vi.findViewById(R.id.yc_ItemImage);
			holder.content = (TextView)vi.findViewById(R.id.yc_ItemContent);
			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.text.setText(title[position]);
		// The image view is tagged with this row's URL before the load request, so a recycled view
		// carries the URL of the row it now shows.
		holder.image.setTag(image[position]);
		holder.content.setText(content[position]);
		imageLoader.DisplayImage(image[position], activity, holder.image);
		return vi;
	}

	public static class ViewHolder {
		public TextView text;
		public TextView content;
		public ImageView image;
	}
}
