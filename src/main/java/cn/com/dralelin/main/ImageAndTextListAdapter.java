/*
 * getView reuses convertView when one is given and fills in the title and text. It asks this
 * adapter's AsyncImageLoader for the picture. A drawable loaded before shows at once. Otherwise
 * holder shows until the callback searches the constructor's ListView for the view tagged with
 * that URL.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of image_and_text_row: picture, title and description. Pictures come through
 * AsyncImageLoader; the row's image carries its URL as tag, so a late picture finds the row still
 * showing that URL.
 */
public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;

	public ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts, ListView listView) {
		// The resource id is 0 because getView inflates its own row layout and never uses the
		// superclass's.
		super(activity, 0, imageAndTexts);
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.image_and_text_row, null);
		}
		ImageAndText imageAndText = getItem(position);
		String imageUrl = imageAndText.getImageUrl();
		ImageView imageView = (ImageView) rowView.findViewById(R.id.ItemImage);
		// The tag is set before loading, even for a blank or null URL. A reused row then no longer
		// matches its old URL, so a late picture for that URL finds nothing.
		imageView.setTag(imageUrl);
		Drawable cachedImage = null;
		// A blank URL skips loading and the row keeps holder.
		if (imageUrl != null && imageUrl.trim().length() > 0) {
			cachedImage = asyncImageLoader.loadDrawable(imageUrl,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							// Returns null when no row currently shows this URL, for example after
							// the row was scrolled away and reused.
							ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
					});
		}
		// Null means the picture is still loading or the URL was blank.
		if (cachedImage == null) {
			imageView.setImageResource(R.drawable.holder);
		} else {
			imageView.setImageDrawable(cachedImage);
		}
		((TextView) rowView.findViewById(R.id.ItemTitle)).setText(imageAndText.getTitle());
		((TextView) rowView.findViewById(R.id.ItemContent)).setText(imageAndText.getContent());
		return rowView;
	}
}
