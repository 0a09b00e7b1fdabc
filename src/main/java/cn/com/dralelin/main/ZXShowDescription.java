package cn.com.dralelin.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.cybera.data.NewFeed;
import cn.com.cybera.sax.NewHandler;
import cn.com.cybera.sax.YunChengContentHandler;
import cn.com.dralelin.listener.ShareListener;
import cn.com.dralelin.util.Constant;
import cn.com.dralelin.util.Utils;

import com.ant.liao.GifView;

import java.net.URL;
import java.util.function.Supplier;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Shows one news item: title, date, optional picture, content, and back and share buttons.
 */
public class ZXShowDescription extends Activity {

	protected GridView toolbarGrid;
	protected NewFeed feed = null;

	protected String RSS_URL = "";
	private String title = "";
	private String pubDate = "";
	private String litpic = "";
	private String content = "";// 资讯的内容
	/**
	 * Static, so it outlives this activity instance; it holds whatever showListView loaded last.
	 */
	public static Bitmap bmp;
	public static Drawable cachedImage;
	private String id = "";
	private byte[] pic_Content;

	private ProgressDialog pd;
	private static final int LIST_VIEW_LOAD_OVER = 100;// 列表加载完毕消息
	private static final int BMP_LOAD_OVER = 101;// 大图加载已经已经完毕

	private String description;
	private boolean isEpaper;// 是否是报纸的文章
	ImageLoader imageLoader;
	private ShareListener mListener;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 接受最新新闻Intent中的参数
		Intent startingIntent = getIntent();
		// Extras come from the bundle under "android.intent.extra.rssNews". LITPIC must be
		// present, because the layout choice below calls trim() on it.
		if (startingIntent != null) {
			Bundle bundle = startingIntent
					.getBundleExtra("android.intent.extra.rssNews");
			title = bundle.getString("TITLE");
			pubDate = bundle.getString("PUB");
			litpic = bundle.getString("LITPIC");
			content = bundle.getString("CONTENT");
			id = bundle.getString("ID");
			description = bundle.getString("DESCRIPTION");
			isEpaper = bundle.getBoolean("ISEXPAPER");
			// Only when the intent has no CONTENT is the text fetched by id, on a worker thread,
			// and shown on the main thread; it is null on failure.
			if (content == null) {
				Utils.setTextLater(this, R.id.ShowNewImage, new Supplier<String>() {
					public String get() {
						return getContent("http://news.example/news_" + id + ".xml");
					}
				});
			}
		}

		LinearLayout layoutMain = new LinearLayout(this);
		layoutMain.setOrientation(LinearLayout.VERTICAL);
		setContentView(layoutMain);

		LayoutInflater inflate = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layoutHead = (RelativeLayout) inflate.inflate(
				R.layout.zixun_title, null);
		ScrollView layoutList = null;
		if (litpic.trim().length() > 0 && litpic.indexOf("defaultpic.gif") <= 0) {
			layoutList = (ScrollView) inflate.inflate(R.layout.showdes_image,
					null);
		} else {
			layoutList = (ScrollView) inflate.inflate(R.layout.showdes_noimage,
					null);
		}

		// Integer division runs before the multiply. For example, 800 / 90 * 10 = 80, and the
		// middle gets 800 - (160 + STATUS_BAR_HEIGHT).
		LinearLayout.LayoutParams relParam1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				BaseCard.screenHeight / 90 * 10);
		LinearLayout.LayoutParams relParam3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				BaseCard.screenHeight / 90 * 10);
		LinearLayout.LayoutParams relParam2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				BaseCard.screenHeight
						- (relParam1.height + relParam3.height + BaseCard.STATUS_BAR_HEIGHT));

		GifView gf = new GifView(this);
		gf.setGifImageType(GifView.GifImageType.COVER);
		gf.setShowDimension(BaseCard.screenWidth, BaseCard.screenHeight / 90
				* 10);
		gf.setAlpha(160);
		Utils.setGifImage(this, gf, Constant.URL_GIF);

		// The add order fixes the top-to-bottom order: header, content, GIF footer.
		layoutMain.addView(layoutHead, relParam1);
		layoutMain.addView(layoutList, relParam2);
		layoutMain.addView(gf, relParam3);

		// Created after the views are added. The back and share buttons share this one listener.
		mListener = new ShareListener(this, id, description, litpic, layoutMain, isEpaper, null);
		
		// findViewById only finds these views after the addView calls above.
		Button bt = (Button) findViewById(R.id.backButton);// 找到返回按钮
		bt.setText("返回");
		bt.setOnClickListener(mListener);
		Button bt2 = (Button) findViewById(R.id.shareButton);// 找到分享按钮
		bt2.setVisibility(View.VISIBLE);
		bt2.setOnClickListener(mListener);

		ImageView titleImage = (ImageView) findViewById(R.id.zixun_bannerImage);
		// INVISIBLE keeps the banner's space in the header, where GONE would give it up.
		titleImage.setVisibility(View.INVISIBLE);

		showListView();
	}

	// 刷新页面，用与显示新闻的信息
	protected void showListView() {

		// Cleared first so that, if getBitmap throws, the previous item's bitmap is not left in
		// the static field.
		bmp = null;
		imageLoader = new ImageLoader(ZXShowDescription.this);
		new Thread() {
			@Override
			public void run() {
				bmp = imageLoader.getBitmap(litpic);
				// The bitmap is loaded on this worker thread and applied in the handler on the main
				// looper.
				Message message = handler.obtainMessage(BMP_LOAD_OVER);
				handler.sendMessage(message);
			}
		}.start();

		TextView titleView = (TextView) findViewById(R.id.newTitleImage);
		titleView.setText(title);

		TextView contentView = (TextView) findViewById(R.id.ShowNewImage);
		contentView.setText(content);

		TextView pubDateView = (TextView) findViewById(R.id.newPubImage);
		pubDateView.setText(pubDate);
	}

	// 线程间通信的Handler
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only BMP_LOAD_OVER is handled; any other message is ignored.
			switch (msg.what) {
			case BMP_LOAD_OVER:
				ImageView smallImage = (ImageView) findViewById(R.id.newImage);
				if (smallImage != null) {
					smallImage.setImageBitmap(bmp);
					smallImage.setOnClickListener(image_Click);// 设置监听器
				}
				break;
			default:
				break;
			}
		}
	};

	// 从RSS源获取最新的新闻信息
	public NewFeed getFeed(String urlString) {

		NewFeed feed = null;

		try {
			URL url = new URL(urlString);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			// do not resolve external entities
			try {
				// If the reader rejects these features, parsing goes on with the reader's
				// defaults.
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the reader does not support these features
			}
			// create a new NewHandler instance
			NewHandler newHandler = new NewHandler();

			// assign the handler as ContentHandler to xml reader
			xmlreader.setContentHandler(newHandler);

			// parse the input source from the url input stream
			InputSource is = new InputSource(url.openStream());
			xmlreader.parse(is);

			// get the parse result, the Feed
			feed = newHandler.getFeed();
		} catch (Exception e) {
		}

		return feed;
	}

	/**
	 * Parses the XML at urlString with YunChengContentHandler. It returns null on any exception,
	 * including a bad URL, a network error or a parse error.
	 */
	public String getContent(String urlString) {
		String result = null;

		try {
			// access the RSS feed url
			URL url = new URL(urlString);
			// create the spf factory and get a new SAXParser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			// get a new XMLReader
			XMLReader xmlreader = parser.getXMLReader();
			// do not resolve external entities
			try {
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the reader does not support these features
			}
			// create a new YunChengContentHandler instance
			YunChengContentHandler newHandler = new YunChengContentHandler();
			// assign the handler as ContentHandler to xml reader
			xmlreader.setContentHandler(newHandler);
			// parse the input source from the url input stream
			InputSource is = new InputSource(url.openStream());
			xmlreader.parse(is);
			// get the parse result, the Feed
			result = newHandler.getFeed();
		} catch (Exception e) {

		}

		return result;

	}

	// 点击显示新闻图片全屏显示
	private View.OnClickListener image_Click = new View.OnClickListener() {
		public void onClick(View v) {
			Intent itemintent = new Intent(ZXShowDescription.this,
					ZxPicView.class);
			Bundle b = new Bundle();
			b.putByteArray("pic", pic_Content);
			ZXShowDescription.this.startActivityForResult(itemintent, 0);
		}
	};
}
