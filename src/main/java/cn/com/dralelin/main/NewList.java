/*
 * Lists the items of one news feed. onCreate shows a progress dialog, stacks a header over the
 * list layout and starts a worker thread. That thread reads the feed URL and title from the intent
 * bundle, sets the title texts through runOnUiThread, downloads and parses the feed with getFeed,
 * then posts LIST_VIEW_LOAD_OVER. The handler then either builds an ImageAndTextListAdapter or
 * shows a failure toast. Tapping an item copies its fields into a bundle and opens
 * ActivityShowDescription.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cybera.data.NewFeed;
import cn.com.cybera.sax.NewHandler;

import java.io.StringReader;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class NewList extends Activity implements AdapterView.OnItemClickListener{
	private static final int LIST_VIEW_LOAD_OVER = 100;
	private ProgressDialog pd; 
	protected NewFeed feed = null;
	protected String RSS_URL = "";
	protected ListView list;
	private String title;
	private View.OnClickListener button_back=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			NewList.this.finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Indeterminate and not cancelable, shown before the layout so it covers the whole load.
		pd = ProgressDialog.show(this,"请稍后","读取中....", true,false);
		super.onCreate(savedInstanceState);	
		LinearLayout layoutMain = new LinearLayout (this);
		layoutMain.setOrientation(LinearLayout.VERTICAL);
		setContentView(layoutMain);
		
		LayoutInflater inflate = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layoutHead = (RelativeLayout) inflate.inflate(R.layout.new_list_title, null);
		LinearLayout layoutList = (LinearLayout) inflate.inflate(R.layout.showtitlelist, null);

		// The header band is screenHeight / 90 * 10 with integer division, e.g. 80 px on an 800 px
		// screen; the list takes the rest.
		LinearLayout.LayoutParams relParam1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (BaseCard.screenHeight /90 * 10));
		LinearLayout.LayoutParams relParam3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		layoutMain.addView(layoutHead, relParam1);
		layoutMain.addView(layoutList, relParam3);
		// Found only because layoutHead was added to the content view just above.
		Button bt=(Button)this.findViewById(R.id.backButton);
		bt.setText("导航");
		bt.setOnClickListener(button_back);
		// The feed download stays off the main thread; results return through runOnUiThread and
		// the handler.
		new Thread() {
			@Override
			public void run() {
				try {
					Intent startingIntent = getIntent();
					if(startingIntent != null) {
						Bundle bundle = startingIntent.getBundleExtra("android.intent.extra.rssItem");
						RSS_URL = bundle.getString("url");
						title = bundle.getString("title");
						// Views may only be touched on the main thread.
						runOnUiThread(new Runnable() {
							public void run() {
								TextView tv = (TextView)findViewById(R.id.NewList_Title);
								tv.setText(title);
								TextView text=(TextView)findViewById(R.id.biaoti);
								text.setText(bundle.getString("title"));
							}
						});
						// getFeed yields null on any network or parse failure, and showListView
						// reports that with a toast.
						feed = getFeed(RSS_URL);
						 
						Message message = handler.obtainMessage(LIST_VIEW_LOAD_OVER);
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached even when an exception was thrown or no message was posted, so the
				// dialog closes in those cases too; on success the handler also dismisses it.
				pd.dismiss();
			}}.start();
		
	}
	/**
	 * position indexes feed items directly, so the list must have no header rows. Only these six
	 * keys are sent; ActivityShowDescription reads LINK as null and ISEXPAPER as false.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id){
		// feed is non-null here, because this listener is set only in the non-null branch of
		// showListView.
		Intent itemintent=new Intent(this,ActivityShowDescription.class);
		Bundle b=new Bundle();
		b.putString("TITLE", feed.getItem(position).getTitle());
		b.putString("PUB", feed.getItem(position).getPub());
		b.putString("LITPIC", feed.getItem(position).getLitPic());
		b.putString("CONTENT", feed.getItem(position).getContent());
		b.putString("ID", feed.getItem(position).getId());
		b.putString("DESCRIPTION", feed.getItem(position).getDescription());
		
		itemintent.putExtra("android.intent.extra.rssNews",b);
		this.startActivityForResult(itemintent,0);
		
	 }

	/**
	 * Created on the main thread, so showListView and the dismiss run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LIST_VIEW_LOAD_OVER:
				showListView();
				pd.dismiss();
				break;
			}
		}
	};
	
	/** 显示列表 */
	protected void showListView(){
		
		// Null means the download or parse failed; the list is left without an adapter.
		if(feed==null){
			Toast.makeText(this, "对不起,加载失败,请检查网络.", Toast.LENGTH_SHORT).show();
		}else{
		
			list = (ListView)findViewById(R.id.newlist);		
			List<ImageAndText> dataArray = feed.getAllItemsForListView();
			ImageAndTextListAdapter adapter = new ImageAndTextListAdapter(this,dataArray, list);
			
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
			// A transparent hint keeps the background visible while scrolling.
			list.setCacheColorHint(Color.TRANSPARENT);

		}
		
	}
	/**
	 * Inflates a header holding a ViewPager over MyPagerAdapter; an alpha of 30 out of 255 leaves
	 * the strip background about 12% opaque.
	 */
	private View getHeadView() {
		View v = LayoutInflater.from(this).inflate(R.layout.headview, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.head_LinearLayout);
		ViewPager viewPager = (ViewPager) v.findViewById(R.id.head_viewpager);
		MyPagerAdapter adapter = new MyPagerAdapter(this);
		viewPager.setAdapter(adapter);
		layout.getBackground().setAlpha(30);
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.xmmbanner);
		return v;
	}
	
	/**
	 * Pages come from the pic array. instantiateItem adds an ImageView to the container and
	 * returns that view as the page key, which is why isViewFromObject compares identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		
	      // 背景图片资源
	      private Integer[] pic = { R.drawable.xmmbanner, R.drawable.desktop1};
	      // 上下文
	      private Context mContext;

	      public MyPagerAdapter(Context context) {
	          mContext = context;
	      }
	 	
		@Override
		public int getCount() {
			return pic.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		 public void destroyItem(ViewGroup container, int position,
	              Object object) {
	          super.destroyItem(container, position, object);
	      }

		 public Object instantiateItem(ViewGroup container, int position) {
	         ImageView imageView = new ImageView(mContext);
	         imageView
	                 .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	         // getResources belongs to the enclosing activity; mContext is used only to build the
	         // view.
	         Drawable drawable = getResources().getDrawable(
	                 pic[position]);
	         imageView.setImageDrawable(drawable);
	         container.addView(imageView);
	         return imageView;
	     }
	}
  
	/**
	 * Same download and parse as in ActivityShowDescription, except that the stream is closed in
	 * finally even when parsing throws; any exception yields null.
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
	            NewHandler rssHandler = new NewHandler();
	            xmlreader.setContentHandler(rssHandler); 
	            InputSource is = new InputSource(url.openStream());
	            try {
	            	xmlreader.parse(is);
	            } finally {
	            	is.getByteStream().close();
	            }
	            feed = rssHandler.getFeed();   		
	         } catch (Exception ee) {   
	         } 
		 return feed;  
	}
}
