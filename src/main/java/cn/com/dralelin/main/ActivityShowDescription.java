/*
 * Shows one news article. onCreate reads the article fields from the intent bundle and builds a
 * vertical screen of three parts: a header, a scrolling body and a GIF band. It then wires the
 * back and share buttons to a ShareListener. showListView fills the title, body and date, and
 * starts a worker thread that loads the picture into the static bmp. That thread posts
 * BMP_LOAD_OVER, so the handler can set the picture on the main thread. When the bundle has no
 * body text, initLayout queues getContent, which parses the body from XML fetched by article id.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.PopupWindow;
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

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.function.Supplier;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ActivityShowDescription extends Activity {
	private static final int LIST_VIEW_LOAD_OVER = 100;
	/**
	 * The worker thread in showListView posts this code once the picture fetch ends; the handler
	 * acts only on this code.
	 */
	private static final int BMP_LOAD_OVER = 101;
	LinearLayout layoutMain;
	PopupWindow pop;
	private ShareListener mListener;
	protected NewFeed feed = null;
	protected String RSS_URL = "";
	private String title = "";
	private String pubDate = "";
	private String litpic = "";
	private String content = "";
	private String id = "";
	private String description = "";
	private String link = "";
	private boolean isEpaper;
	
 	private byte[] pic_Content;
	public static int screenHeight = 0;
	protected GridView toolbarGrid;
	public static Drawable cachedImage;
	/**
	 * Static, so every instance of this activity shares it: the picture thread in showListView
	 * writes it and the handler reads it on the main thread.
	 */
	public static Bitmap bmp;
	
		/**
		 * Opens PicView for a result with request code 0; the handler attaches this listener to
		 * the picture view only after setting a bitmap there.
		 */
		private View.OnClickListener image_Click=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
				Intent itemintent=new Intent(ActivityShowDescription.this,PicView.class);
				Bundle b=new Bundle();
				b.putByteArray("pic",pic_Content);
				ActivityShowDescription.this.startActivityForResult(itemintent,0);
			
		}
		
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		// Must follow initLayout, which fills id, description, litpic, isEpaper, link and
		// layoutMain; built earlier, the listener would get the empty defaults and a null layout.
		mListener = new ShareListener(this,id,description,litpic,layoutMain,isEpaper,link);
		Button bt=(Button)this.findViewById(R.id.backButton);
	   	bt.setText("返回");
	 	bt.setOnClickListener(mListener);
	 	Button bt2=(Button)this.findViewById(R.id.shareButton); 
	 	bt2.setVisibility(View.VISIBLE);
	 	bt2.setOnClickListener(mListener);
	 	
	 	// INVISIBLE rather than GONE, so the banner still takes its space in the header.
	 	ImageView iv = (ImageView)findViewById(R.id.newlist_bannerImage);
	 	iv.setVisibility(View.INVISIBLE);
		// Runs after setContentView in initLayout, so the text views it looks up already exist.
		showListView();
	}

	private void initLayout()  {
	  Intent startingIntent = getIntent();
		
		if(startingIntent != null) {
			Bundle bundle = startingIntent.getBundleExtra("android.intent.extra.rssNews");
			title = bundle.getString("TITLE");
			pubDate = bundle.getString("PUB");
			litpic = bundle.getString("LITPIC");
			content = bundle.getString("CONTENT");
			id = bundle.getString("ID");
			description = bundle.getString("DESCRIPTION");
			link = bundle.getString("LINK");
			isEpaper = bundle.getBoolean("ISEXPAPER");
			// With no body text in the bundle, the text is fetched by id on a worker thread and
			// shown on the main thread; getContent gives null on any failure.
			if(content == null){
				Utils.setTextLater(this, R.id.ShowNewImage, new Supplier<String>() {
					public String get() {
						return getContent("http://g.newsportal.example/news_" + id + ".xml");
					}
				});
			}
		}
		
		layoutMain = new LinearLayout (this);
		layoutMain.setOrientation(LinearLayout.VERTICAL);
		setContentView(layoutMain);
		ScrollView layoutList = null;
		
		LayoutInflater inflate = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		RelativeLayout layoutHead = (RelativeLayout) inflate.inflate(R.layout.new_list_title, null);
		// The picture layout is used only for a non-blank litpic where the default-image name is
		// absent or at index 0: "a/defaultpic.gif" finds it at index 2 and gets the text-only
		// layout, while "a/p.jpg" gives -1 and gets the picture layout.
		if(litpic.trim().length()>0 && litpic.indexOf("defaultpic.gif")<=0){					
			layoutList = (ScrollView) inflate.inflate(R.layout.showdes_image, null);
		}else{
			layoutList = (ScrollView) inflate.inflate(R.layout.showdes_noimage, null);
		}
		

		// Header and foot each get screenHeight / 90 * 10 with integer division, e.g. 800 / 90 =
		// 8, so 80 px; the body gets what is left: 800 - (80 + 80 + STATUS_BAR_HEIGHT).
		LinearLayout.LayoutParams relParam1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (BaseCard.screenHeight /90 * 10));
		LinearLayout.LayoutParams relParam3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (BaseCard.screenHeight /90 * 10));
		LinearLayout.LayoutParams relParam2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (BaseCard.screenHeight - (relParam1.height + relParam3.height + BaseCard.STATUS_BAR_HEIGHT)));

		GifView gf = new GifView(this);
		gf.setGifImageType(GifView.GifImageType.COVER);
		// Same width as the screen and same height as relParam3, so the GIF fills the foot band.
		gf.setShowDimension(BaseCard.screenWidth, (BaseCard.screenHeight /90 * 10));
		// On failure to open the GIF stream only the stack trace is printed and the empty band
		// stays.
		Utils.setGifImage(this, gf, Constant.URL_GIF);

		// The vertical layout stacks these top to bottom in the order added: header, body, foot.
		layoutMain.addView(layoutHead, relParam1);
		layoutMain.addView(layoutList, relParam2);
		layoutMain.addView(gf, relParam3);
	}

	/** 显示列表 */
	protected void showListView(){
		 // With a blank litpic no thread starts and no message is posted, so the picture view
		 // stays as inflated.
		 if(litpic.trim().length()>0){
			 bmp=null;
			 new Thread() {
					@Override
					public void run() {
						// The network fetch runs off the main thread; only the handler touches the
						// view.
						bmp=readBitmapURL(litpic,bmp);
						Message message = handler.obtainMessage(BMP_LOAD_OVER);
						handler.sendMessage(message);
					}}.start();
			 }
		 
		TextView titleView = (TextView)findViewById(R.id.newTitleImage);
		titleView.setText(title);
		
		// A null content shows as empty text; when it was null, initLayout also queued a fetch
		// that sets this same view.
		TextView contentView = (TextView)findViewById(R.id.ShowNewImage);
		contentView.setText(content);
		
		
		TextView pubDateView = (TextView)findViewById(R.id.newPubImage);
		pubDateView.setText(pubDate);
	}

	/**
	 * Downloads the XML at urlString and parses it with NewHandler; any exception, from a
	 * malformed URL to a read or parse error, yields null.
	 */
	public NewFeed getFeed(String urlString){
	     NewFeed feed = null;   		
		 try {   		
	            URL url = new URL(urlString);   
	            SAXParserFactory factory = SAXParserFactory.newInstance();   
	            SAXParser parser = factory.newSAXParser();   
	            XMLReader xmlreader = parser.getXMLReader(); 
	            // external entities resolve to nothing
	            xmlreader.setEntityResolver(new EntityResolver() {
	            	@Override
	            	public InputSource resolveEntity(String publicId, String systemId) {
	            		return new InputSource(new StringReader(""));
	            	}
	            });
	            NewHandler newHandler = new NewHandler();
	            xmlreader.setContentHandler(newHandler); 
	            InputSource is = new InputSource(url.openStream());
	            xmlreader.parse(is);
	            feed = newHandler.getFeed();   		
	         } catch (Exception ee) {   
	         } 
		 return feed;  
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BMP_LOAD_OVER:	
			
				ImageView smallImage = (ImageView)findViewById(R.id.newImage);
				// findViewById gives null when the inflated body layout has no view with this id.
				if(smallImage!=null){
					smallImage.setImageBitmap(bmp);
					smallImage.setOnClickListener(image_Click);
					
				}
				
				
				break;
			}
		}
	};
	
	/**
	 * The result comes only from ImageLoader.getBitmap; the passed bitmap is replaced, not read.
	 */
	public Bitmap readBitmapURL(String url,Bitmap bmp){
		ImageLoader imageLoder =new ImageLoader(this);
		bmp = imageLoder.getBitmap(url);
		return bmp;
	}
	/**
	 * Same download and parse as getFeed but with YunChengContentHandler, returning its text; any
	 * exception yields null.
	 */
	public String getContent(String urlString){
	     String feed = null;  		
		 try {   		
	            URL url = new URL(urlString);   
	            SAXParserFactory factory = SAXParserFactory.newInstance();   
	            SAXParser parser = factory.newSAXParser();   
	            XMLReader xmlreader = parser.getXMLReader();
	            // external entities resolve to nothing
	            xmlreader.setEntityResolver(new EntityResolver() {
	            	@Override
	            	public InputSource resolveEntity(String publicId, String systemId) {
	            		return new InputSource(new StringReader(""));
	            	}
	            });
	            YunChengContentHandler newHandler = new YunChengContentHandler();
	            xmlreader.setContentHandler(newHandler); 
	            InputSource is = new InputSource(url.openStream());
	            xmlreader.parse(is);
	           feed =  newHandler.getFeed();
	         } catch (Exception ee) {   
	            	
	         } 
		 return feed;
	}
 	
	
	
	/**
	 * Decodes a bitmap straight from the URL stream; an exception prints its trace and gives null,
	 * and BitmapFactory also returns null for data it cannot decode.
	 */
	public Bitmap getBitmap(String url) { 
		Bitmap bitmap; 
		try {  
			InputStream is = new URL(url).openStream(); 
			bitmap = BitmapFactory.decodeStream(is);  
			} 
		catch (Exception ex) 
		{ 
			ex.printStackTrace();   
			bitmap = null; 
		} 
	 return bitmap; 
 }

	
	
	
	
}
