/*
 * Holds a list-row view and looks up its title, content, publish-date and image children by id on
 * first request, keeping each result so later calls skip findViewById. A lookup that finds nothing
 * leaves the field null and is retried on the next call.
 */
package cn.com.dralelin.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewImageNewCache {
	private View baseView;
	private TextView titleView;
	private TextView contentView;
	private TextView pubDateView;
	private ImageView imageView;
	
	public ViewImageNewCache(View baseView){
		this.baseView = baseView;
	}
	
	public TextView getTitleView(){
		if(titleView == null)
			titleView = (TextView)baseView.findViewById(R.id.newTitleImage);
		return titleView;
	}
	
	public TextView getContentView(){
		if(contentView == null)
			contentView = (TextView)baseView.findViewById(R.id.ShowNewImage);
		return contentView;
	}
	
	public TextView getPubDateView(){
		if(pubDateView == null)
			pubDateView = (TextView)baseView.findViewById(R.id.newPubImage);
		return pubDateView;
	}
	
	public ImageView getImageView(){
		if(imageView == null)
			imageView = (ImageView)baseView.findViewById(R.id.newImage);
		return imageView;
	}
	
}
