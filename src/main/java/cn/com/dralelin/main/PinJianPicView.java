/*
 * Pages through images with a ViewPager and shows the current page's title in a text view. init
 * reads a start index and two arrays, titles and image URLs, from the intent extras. Both arrays
 * are read at the same page index, so they need equal length. ViewPagerAdapter builds one
 * ImageView per page. It fills the view from ImageLoader.cache when the URL is cached and
 * otherwise asks a new ImageLoader to display it. MyPageListener rewrites the title whenever a
 * page is selected.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dralelin.util.Utils;

public class PinJianPicView extends Activity
{
	/**
	 * Page to open first, read from the pjItem extra; it must be a valid index into both arrays.
	 */
	private int cursor = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pj_viewpager);
		init();
	}

	private void init()
	{
		ViewPager mViewPager = (ViewPager) findViewById(R.id.PJviewPager);
		TextView mTitle = (TextView) findViewById(R.id.PJTitle);
		Bundle bundle = getIntent().getExtras();
		cursor = bundle.getInt("android.intent.extra.pjItem");
		String[] titles = bundle.getStringArray("android.intent.extra.pjItem_title");
		String[] imageUrls = bundle.getStringArray("android.intent.extra.pjItem_imageUrl");
		ViewPagerAdapter mAdapter = new ViewPagerAdapter(this, imageUrls);
		mViewPager.setAdapter(mAdapter);
		MyPageListener mListener = new MyPageListener(this, titles, mTitle);
		mViewPager.setOnPageChangeListener(mListener);
		// The title is set here directly because the listener only reacts to page changes, and
		// opening at page 0 is no change.
		mTitle.setText(titles[cursor]);
		mViewPager.setCurrentItem(cursor);
	}

	public class ViewPagerAdapter extends PagerAdapter
	{

		/**上下文context*/
		private Context mContext;
		
		/**图片地址*/
		private String[] mImageUrls;
		
		/**图片控件*/
		private ImageView mImageView;
		

		/**构造方法*/
		public ViewPagerAdapter(Context mContext, String[] mGalleryItems)
		{
			this.mContext = mContext;
			this.mImageUrls = mGalleryItems;
			createImageView();
		}

		private void createImageView()
		{
			mImageView = new ImageView(mContext);
			ViewGroup.LayoutParams lay = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			mImageView.setLayoutParams(lay);
		}

		@Override
		public int getCount()
		{
			// The page count comes from the URL array alone, so a shorter titles array would fail
			// in onPageSelected.
			return mImageUrls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// Identity comparison works because instantiateItem returns the page's own view as its
			// key object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{

			Log.i("position", "position" + position);
			PicHolder holder = new PicHolder();
			holder.mImageView = new ImageView(mContext);
			ViewGroup.LayoutParams lay = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			holder.mImageView.setLayoutParams(lay);
			String url = mImageUrls[position];
			holder.mImageView.setTag(url);
			Drawable drawable = null;
			// A cached bitmap is shown at once. If the URL is not cached, or the conversion yields
			// null, drawable stays null and the loader path below runs instead.
			if (ImageLoader.cache.containsKey(url))
			{
				Log.i("instantiateItem", "软应用中有");
				Bitmap bitmap = ImageLoader.cache.get(url);
				drawable = Utils.Bitmap2Drawable(bitmap);
			}
			
			if (drawable == null)
			{
				Log.i("instantiateItem", "网络读取");
				ImageLoader imgLoader = new ImageLoader(mContext);
				imgLoader.DisplayImage(url, PinJianPicView.this,
						holder.mImageView);
			}

			if (drawable != null)
			{
				holder.mImageView.setImageDrawable(drawable);
			}
			// The same view is added to the container and returned as the key, which destroyItem
			// later receives and removes.
			container.addView(holder.mImageView);
			return holder.mImageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			Log.i("destroyItem","destroyItem");
			Log.i("container", "container:"+container);
			Log.i("object","object"+object);
			container.removeView((View) object);

		}

	}

	/**页面监听*/
	public class MyPageListener implements ViewPager.OnPageChangeListener
	{

		/**上下文context*/
		private Context mContext;
		/**标题*/
		private String[] mTitles;
		
		/**文本*/
		private TextView mTitle;
		

		/**构造方法*/
		public MyPageListener(Context context, String[] titles, TextView title)
		{
			this.mContext = context;
			this.mTitle = title;
			this.mTitles = titles;
		}

		@Override
		public void onPageSelected(int position)
		{
			// position is the newly selected page index, used directly into the titles array.
			mTitle.setText(mTitles[position]);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

	}


	public class PicHolder
	{
		private ImageView mImageView;
		private TextView textView;
	}
}
