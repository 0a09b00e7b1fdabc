/*
 * List adapter showing a picture and a title for each position, taken from two parallel arrays.
 * The constructor measures the display once and builds layout params. getView reapplies those
 * params to every row, new or recycled. Pictures go through ImageLoader.DisplayImage.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PJ_ImageAndTextListAdapter extends BaseAdapter {

	private Activity activity;
	private String[] image;
	private String[] title;
	/**
	 * Static, so each new adapter overwrites the inflater that all instances use.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	private int screenHeight = 0;
	private int screenWidth = 0;
	int titleHeight = 0; // title 高度 10份
	int footHeight = 0; // footHeight 高度 10份
	RelativeLayout.LayoutParams imageParam = null;
	RelativeLayout.LayoutParams textParam = null;
	RelativeLayout.LayoutParams contentParam = null;

	public PJ_ImageAndTextListAdapter(Activity a, String[] img, String[] iTitle) {

		WindowManager windowManager = a.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		
		// Integer division comes first: on an 800 px screen, 800 / 90 = 8, so title and foot are
		// 80 each.
		titleHeight = screenHeight /90 * 10; // title 高度 10份
	    footHeight = screenHeight /90 * 10; // footHeight 高度 10份
		
		// On a 480 x 800 screen the picture is 480 * 56 / 100 = 268 wide and ((800 - 80 - 80) /
		// 31) * 10 = 20 * 10 = 200 high.
		imageParam = new RelativeLayout.LayoutParams((screenWidth *  56 / 100), ((screenHeight - titleHeight - footHeight) / 31) * 10);
		textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);	
		// With a 480 px width: 480 - 268 / 2 = 346, so the title starts 346 px from the left, 25
		// px down.
		textParam.leftMargin = screenWidth - (screenWidth *  56 / 100 / 2);
		textParam.topMargin = 25;
		
		activity = a;
		image = img;
		title = iTitle;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		// The count comes from image, so title must be at least as long or title[position] throws.
		return image.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.pj_image_and_text_row, null);
			holder = new ViewHolder();
			holder.title = (TextView) vi.findViewById(R.id.pj_ItemTitle);
			holder.image = (ImageView) vi.findViewById(R.id.pj_ItemImage);
			vi.setTag(holder);
		} else {// 如果缓存convertView不为空，则通过getTag()取holder
			holder = (ViewHolder) vi.getTag();
		}
		// Every row gets the same param objects, so all rows share one size and set of margins.
		holder.image.setLayoutParams(imageParam);
		holder.title.setLayoutParams(textParam);
		holder.title.setText("品鉴");
		holder.title.setText(title[position]);
		holder.image.setTag(image[position]);
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.DisplayImage(image[position], activity, holder.image);	
		return vi;
		
	}

	public static class ViewHolder {
		public TextView title;
		public ImageView image;
	 
	}
}
