/*
 * Finds and keeps the content text view and image view of one weather row on first request, so an
 * adapter reusing the row searches its view tree only until each child is found.
 */
package cn.com.dralelin.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Weather_ViewCache {
	private View baseView;
	private TextView contentView;
	private ImageView imageView;
	
	public Weather_ViewCache(View baseView){
		this.baseView = baseView;
	}
	
	public TextView getContentView(){
		if(contentView == null)
			contentView = (TextView)baseView.findViewById(R.id.weather_ItemContent);
		return contentView;
	}
	
	public ImageView getImageView(){
		if(imageView == null)
			imageView = (ImageView)baseView.findViewById(R.id.weather_ItemImage);
		return imageView;
	}
}
