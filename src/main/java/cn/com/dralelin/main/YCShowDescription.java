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
import cn.com.cybera.sax.YunChengContentHandler;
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
 * 用与显示新闻的图片标题以及新闻的内容
 *
 */
public class YCShowDescription extends Activity {

	protected GridView toolbarGrid;
	protected NewFeed feed = null;

	protected String RSS_URL = "";
	private String title = "";
	private String pubDate = "";
	private String litpic = "";
	/**
	 * Static so YcPicView can read the same bitmap; it holds whatever showListView
	 * loaded last, and may be null.
	 */
	public static Bitmap bmp;
	public static Drawable cachedImage;
	private String id = "";
	private byte[] pic_Content;

	private ProgressDialog pd;
	private static final int LIST_VIEW_LOAD_OVER = 100;// 列表加载完毕消息
	private static final int BMP_LOAD_OVER = 101;// 大图加载已经已经完毕

	ImageLoader imageLoader;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 接受最新新闻Intent中的参数
		Intent startingIntent = getIntent();
		// Extras come from the bundle under "android.intent.extra.rssyc". LITPIC must be present,
		// because the layout choice below calls trim() on it.
		if (startingIntent != null) {
			Bundle bundle = startingIntent
					.getBundleExtra("android.intent.extra.rssyc");
			title = bundle.getString("TITLE");
			pubDate = bundle.getString("PUB");
			litpic = bundle.getString("LITPIC");
			id = bundle.getString("NEW_ID");
		}

		LinearLayout layoutMain = new LinearLayout(this);
		layoutMain.setOrientation(LinearLayout.VERTICAL);
		setContentView(layoutMain);

		LayoutInflater inflate = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layoutHead = (RelativeLayout) inflate.inflate(
				R.layout.yc_list_title, null);
		ScrollView layoutList = null;
		// A non-blank picture URL picks the image layout. The handler checks for a missing
		// R.id.newImage, so showListView works with either layout.
		if (litpic.trim().length() > 0) {
			layoutList = (ScrollView) inflate.inflate(R.layout.showdes_image,
					null);
		} else {
			layoutList = (ScrollView) inflate.inflate(R.layout.showdes_noimage,
					null);
		}
		// Integer division runs before the multiply. For example, with screenHeight 800: 800 / 90
		// = 8, and 8 * 10 = 80, not 88.
		LinearLayout.LayoutParams relParam1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				BaseCard.screenHeight / 90 * 10);
		LinearLayout.LayoutParams relParam3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				BaseCard.screenHeight / 90 * 10);
		// The middle area takes what is left. For example, 800 - (80 + 80 + STATUS_BAR_HEIGHT).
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

		// findViewById only finds these views after the addView calls above, so these lookups must
		// stay after them.
		Button bt = (Button) findViewById(R.id.yc_button);// 找到返回按钮
		bt.setText("返回");// 设置button文本
		bt.setOnClickListener(button_back);// 为button添加侦听器
		showListView();
	}

	// 点击事件，点击后返回
	private View.OnClickListener button_back = new View.OnClickListener() {
		public void onClick(View v) {
			YCShowDescription.this.finish();
		}
	};

	// 点击图片,跳转到显示新闻图片的页面上
	private View.OnClickListener image_Click = new View.OnClickListener() {
		public void onClick(View v) {
			Intent itemintent = new Intent(YCShowDescription.this,
					YcPicView.class);
			Bundle b = new Bundle();
			b.putByteArray("pic", pic_Content);
			YCShowDescription.this.startActivityForResult(itemintent, 0);
		}
	};

	// 刷新页面，用与显示新闻的信息
	protected void showListView() {

		// The content is fetched by news id on a worker thread and shown on the main thread.
		// getFeed returns null on any failure, so the text may be null.
		Utils.setTextLater(this, R.id.ShowNewImage, new Supplier<String>() {
			public String get() {
				return getFeed("http://news.example/news_" + id + ".xml");
			}
		});

		// Cleared first so that, if getBitmap throws, the previous article's bitmap is not left in
		// the static field.
		bmp = null;
		imageLoader = new ImageLoader(YCShowDescription.this);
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
					smallImage.setOnClickListener(image_Click);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Parses the XML at urlString with YunChengContentHandler. It returns null on any exception,
	 * including a bad URL, a network error or a parse error.
	 */
	public String getFeed(String urlString) {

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
				// If the reader rejects these features, parsing goes on with the reader's
				// defaults.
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
			try {
				xmlreader.parse(is);
			} finally {
				is.getByteStream().close();
			}

			// get the parse result, the Feed
			result = newHandler.getFeed();
		} catch (Exception e) {
		}

		return result;
	}
}
