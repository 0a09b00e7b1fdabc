/*
 * Fetches an XML feed whose address comes from the starting intent, and shows its first entry in a
 * zoomable web view inside a ViewFlipper. onCreate lays out a header sized from
 * BaseCard.screenHeight and a body, then wires the back button. It then starts a thread that
 * downloads the feed and parses it with PinJianHandler into a list of URLs. The list goes to
 * MyWebView with the flipper and start index 0, and the first URL is loaded on the UI thread. A
 * failure while fetching or parsing is printed, and nothing is added to the flipper.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import cn.com.cybera.sax.PinJianHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** 频监显示 */
public class PinJian extends Activity implements GestureDetector.OnGestureListener
{
	/**
	 * Receives every activity touch event through onTouchEvent; every callback below reports the
	 * gesture as unhandled.
	 */
	public GestureDetector detector;

	private View.OnClickListener button_back = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			PinJian.this.finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		/** 创建父布局容器 */
		LinearLayout layoutMain = new LinearLayout(this);
		/** 设置布局容器里面的控件垂直显示 */
		layoutMain.setOrientation(LinearLayout.VERTICAL);
		/** 设置当前View */
		setContentView(layoutMain);

		LayoutInflater inflate = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layoutHead = (RelativeLayout) inflate.inflate(
				R.layout.pinjian_list_title, null);

		RelativeLayout layoutList = (RelativeLayout) inflate.inflate(
				R.layout.pinjian, null);

		/** 设置控件的布局模式 */
		LinearLayout.LayoutParams relParam1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, BaseCard.screenHeight
						/ 90 * 10);
		// The header height above is BaseCard.screenHeight / 90 * 10, and the division truncates
		// first. A height of 800 gives 800 / 90 = 8, then 80 pixels, a little under a ninth. The
		// body fills what remains.
		LinearLayout.LayoutParams relParam3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutMain.addView(layoutHead, relParam1);
		layoutMain.addView(layoutList, relParam3);
		// 返回按钮
		Button bt = (Button) findViewById(R.id.pj_button);
		bt.setText("返回");
		bt.setOnClickListener(button_back);
		detector = new GestureDetector(this);

		// The set is fetched on a worker thread, as the main thread may not use the network.
		new Thread() {
			@Override
			public void run() {
				try 
				{
					Intent startingIntent = getIntent();
					if (startingIntent != null)
					{
						SAXParserFactory factory = SAXParserFactory.newInstance();
						// The feed address is the "loc" string in the bundle stored under the
						// pjItem extra key; a malformed address makes new URL throw into the outer
						// catch.
						Bundle bundle = startingIntent.getBundleExtra("android.intent.extra.pjItem");
						String loc = bundle.getString("loc");
 				 
						URL url = new URL(loc);
						XMLReader xmlreader = factory.newSAXParser().getXMLReader();
						// 不解析外部实体
						xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						PinJianHandler rssHandler = new PinJianHandler();

						xmlreader.setContentHandler(rssHandler);
						InputSource is = new InputSource(url.openStream());
						try {
							xmlreader.parse(is);
						} finally {
							// Closing in finally releases the network stream even when parsing
							// throws; the exception still reaches the outer catch.
							is.getByteStream().close();
						}
						final ArrayList<String> pic_url_array = rssHandler.getFeed();
						// An empty feed makes get(0) throw, which the outer catch prints, so no
						// web view is built.
						final String first = pic_url_array.get(0).trim();
						// The views are built on the main thread.
						runOnUiThread(new Runnable() {
							public void run() {
								ViewFlipper flipper = (ViewFlipper) findViewById(R.id.ViewFlipper01);
								MyWebView wv = new MyWebView(PinJian.this, flipper,
										pic_url_array, 0);
								WebSettings ws = wv.getSettings();
								ws.setBuiltInZoomControls(true);
								wv.loadUrl(first);
								flipper.addView(wv);
							}
						});
 
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Wraps a bitmap downloaded by readBitmapURL, on the calling thread, in an ImageView stretched
	 * with FIT_XY.
	 */
	private View addTextView(String url)
	{
		Bitmap bm = null;
		bm = readBitmapURL(url, bm);
		ImageView img = new ImageView(this);
		img.setImageBitmap(bm);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		return img;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return detector.onTouchEvent(event);
	}

	/**
	 * Returns the passed-in bm unchanged when the URL is malformed or the download throws;
	 * decodeStream returns null for data it cannot decode.
	 */
	public Bitmap readBitmapURL(String url, Bitmap bm)
	{
		URL fileUrl = null;
		try
		{
			fileUrl = new URL(url);
			InputStream is = (InputStream) fileUrl.getContent();
			bm = BitmapFactory.decodeStream(is);
			is.close();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return bm;
	}

	@Override
	public boolean onDown(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0)
	{

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0)
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0)
	{
		return false;
	}

}
