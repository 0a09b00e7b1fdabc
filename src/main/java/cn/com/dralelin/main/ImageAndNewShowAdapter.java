/*
 * Binds ImageAndNewShow items into rows inflated from showdes_image. Each row's views are kept in
 * a ViewImageNewCache stored in the row tag, so recycled rows skip the lookups. Pictures go
 * through AsyncImageLoader. The image view is tagged with its URL, and the callback finds the view
 * by that tag in the list, so a row already recycled for another item is left alone.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class ImageAndNewShowAdapter extends ArrayAdapter<ImageAndNewShow> {
	private ListView listView;

	private AsyncImageLoader asyncImageLoader;

	public ImageAndNewShowAdapter(Activity activity, List<ImageAndNewShow> imageAndTexts, ListView listView) {
		
		// Resource id 0, since getView inflates each row itself.
		super(activity, 0, imageAndTexts);
		this.listView = listView;
	
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
		View rowView = convertView;
		ViewImageNewCache viewCache;
		if (rowView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();

		
			
				rowView = inflater.inflate(R.layout.showdes_image, null);
			viewCache = new ViewImageNewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewImageNewCache) rowView.getTag();
		}
		ImageAndNewShow imageAndText = getItem(position);

		String imageUrl = imageAndText.getImageUrl();
		ImageView imageView = viewCache.getImageView();
		 Drawable cachedImage = null;
		   imageView.setTag(imageUrl);
		   // Only URLs containing this host past their first character go to the loader; all
		   // others keep the placeholder.
		   if(imageUrl.indexOf("g1.newsportal.example")>0){
		     cachedImage = asyncImageLoader.loadDrawable(imageUrl,
		         new AsyncImageLoader.ImageCallback() {
		          public void imageLoaded(Drawable imageDrawable, String imageUrl) {
		           ImageView imageViewByTag = (ImageView) listView
		             .findViewWithTag(imageUrl);
		           if (imageViewByTag != null) {
		            imageViewByTag.setImageDrawable(imageDrawable);
		           }
		          }
		         });
		   }
		

		// With no cached drawable the placeholder shows; the loader callback may replace it later
		// through the tag lookup.
		if (cachedImage == null) {
			imageView.setImageResource(R.drawable.holder);
		} else {
			imageView.setImageDrawable(cachedImage);
		}
		TextView titleView = viewCache.getTitleView();
		titleView.setText(imageAndText.getTitle());
		TextView contentView = viewCache.getContentView();
		contentView.setText(imageAndText.getContent());
		TextView pubDateView = viewCache.getPubDateView();
		pubDateView.setText(imageAndText.getPubDate());
		return rowView;
	}
}
