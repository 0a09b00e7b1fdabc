/*
 * Builds a weather screen from a title bar and a list area, then fetches a weather XML feed on a
 * background thread, parses it with WeatherHandler and hands the result to showListView on the
 * main thread. The weatherFeed field is the only state the two threads share: the worker writes it
 * before posting, and showListView reads it afterwards. If fetching or parsing fails, the field
 * stays null and the list is left empty. The header's button closes the screen.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.cybera.data.WeatherFeed;
import cn.com.cybera.sax.WeatherHandler;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Tianqi extends Activity {

	protected ListView list;
	
	protected String RSS_URL = "";
	
	WeatherFeed weatherFeed = null;
	
	private ProgressDialog pd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout layoutMain = new LinearLayout(this);
		layoutMain.setOrientation(LinearLayout.VERTICAL);
		this.setContentView(layoutMain);
		LayoutInflater inflate = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layoutHead = (RelativeLayout)inflate.inflate(R.layout.zixun_title, null);
		LinearLayout layoutList = (LinearLayout)inflate.inflate(R.layout.tianqi, null);
		
		// The header height uses integer arithmetic, so the remainder is dropped before the
		// multiply: with screenHeight 800, 800/90 is 8 and 8*10 gives 80 pixels.
		LinearLayout.LayoutParams relParam1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, BaseCard.screenHeight/90*10);
		LinearLayout.LayoutParams relParam3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		layoutMain.addView(layoutHead,relParam1);
		layoutMain.addView(layoutList,relParam3);
		// Child 1 is layoutList, the second view added above.
		layoutMain.getChildAt(1).setBackgroundResource(R.drawable.desktop2);
		
		// findViewById searches the content view set above, so the button can be found only
		// because both inflated layouts were added first.
		Button bt = (Button)findViewById(R.id.backButton);
		bt.setText("导航");
		bt.setOnClickListener(button_back);
		
		// The weather is read on a worker thread, as the main thread may not use the network, and
		// listed on the main thread.
		new Thread() {
			@Override
			public void run() {
				String strUrl = "http://www.google.com/ig/api?weather=guangzhou&hl=zh-cn";
				URL feedUrl;
				try{
					feedUrl = new URL(strUrl);
					SAXParserFactory factory = SAXParserFactory.newInstance();
					SAXParser parser = factory.newSAXParser();
					XMLReader xmlreader = parser.getXMLReader();
					WeatherHandler handler = new WeatherHandler();
					xmlreader.setContentHandler(handler);
					// The bytes are decoded as GBK by this Reader, so the parser receives
					// characters, and any encoding declared inside the XML does not change the
					// decoding.
					InputStreamReader isr = new InputStreamReader(feedUrl.openStream(),"GBK");
					InputSource is = new InputSource(isr);
					try {
						xmlreader.parse(is);
					} finally {
						isr.close();
					}
					weatherFeed = handler.getCurrentWeather();
				}catch(Exception e ){
					e.printStackTrace();
				}
				// Posted whether or not the fetch succeeded, so showListView runs once in every
				// case and handles the null feed itself.
				runOnUiThread(new Runnable() {
					public void run() {
						showListView();
					}
				});
			}
		}.start();
	}

	protected void showListView(){
		list = (ListView) findViewById(R.id.weather_list);
		// nothing to show when the weather could not be loaded
		if(weatherFeed == null)
			return;
		List<ImageAndText> dataArray = weatherFeed.getAllItemsForListView();
		int size = dataArray.size();
		
		// content and imageUrl are parallel arrays, so index i of both comes from the same item.
		String[] content = new String[size];
		String[] imageUrl = new String[size];
		
		for(int i = 0; i < size; i ++){
			content[i] = dataArray.get(i).getContent();
			imageUrl[i] = dataArray.get(i).getImageUrl();
		}
		
		Weather_ImageListAdapter adapter = new Weather_ImageListAdapter(this, imageUrl, content);
		
		list.setAdapter(adapter);
		list.setBackgroundColor(Color.WHITE);
		// An alpha of 190 out of 255 leaves the white background about three-quarters opaque, so
		// the desktop2 image shows faintly through the list.
		list.getBackground().setAlpha(190);
	}
	
	private View.OnClickListener button_back = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Tianqi.this.finish();
		}
	};
	
}
