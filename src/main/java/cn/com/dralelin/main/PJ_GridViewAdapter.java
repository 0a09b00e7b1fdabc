/*
 * Grid adapter that shows one picture per entry of mImageUrl. Each picture is loaded through
 * ImageLoader.DisplayImage into a centre-cropped ImageView. A MyHolder kept in the cell's tag
 * saves the view lookup when a cell is recycled.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class PJ_GridViewAdapter extends BaseAdapter {
	private Activity mActivity;

	private String mImageUrl[];

	private String mTitle[];
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	public PJ_GridViewAdapter(Activity activity, String img[], String txt[]) {
		mImageUrl = img;
		mTitle = txt;
		mActivity = activity;
		mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 初始化imageloader
		imageLoader = new ImageLoader(mActivity.getApplicationContext());
	}

	@Override
	public int getCount() {
		// The count comes from the image URLs alone.
		return mImageUrl.length;
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not an element of either array.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder mHolder;
		if (convertView == null) {
			// 获取布局pj_gridview对应的view
			convertView = mInflater.inflate(R.layout.pj_gridview, null);
			mHolder = new MyHolder();
			// 获取控件mImage
			mHolder.mImage = (ImageView) convertView.findViewById(R.id.pj_ItemImage);
			mHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 通过setTag将convertView与mHolder绑定
			convertView.setTag(mHolder);
		} else {// 如果缓存convertView不为空，则通过getTag()图取mHolder
			mHolder = (MyHolder) convertView.getTag();
		}
		// 给控件赋值并显示
		mHolder.mImage.setTag(mImageUrl[position]);
		imageLoader.DisplayImage(mImageUrl[position], mActivity, mHolder.mImage);
		return convertView;

	}

	/**
	 * 自定义控件集合
	 * 
	 */
	public class MyHolder {
		// 声明mImage
		private ImageView mImage;

	}
}
