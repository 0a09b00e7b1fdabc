/*
 * Shows a full-screen splash image while a worker thread downloads and SAX-parses a remote XML
 * config, then reports the outcome to the main thread through a Handler message. On success it
 * opens BaseCard and finishes; on any failure, including a thrown exception, it shows a
 * network-error toast and finishes.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.cybera.data.YunChengFeed;
import cn.com.cybera.sax.ServiceXMLHandler;

import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SplashActivity extends Activity {
	
	YunChengFeed ycFeed;
	
	private static final int LIST_VIEW_LOAD_OVER = 100;
	private static final int LIST_VIEW_LOAD_ERROR = 101;
	
	/**
	 * This Handler is created on the main thread while the activity is constructed, so
	 * handleMessage runs on the main looper, where starting activities and showing toasts must
	 * happen.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case LIST_VIEW_LOAD_OVER:
				Intent intent = new Intent();
				intent.setClass(SplashActivity.this, BaseCard.class);
				intent.putExtra("FEED.INFO", ycFeed);
				startActivity(intent);
				// Finishing removes the splash from the back stack, so pressing back in BaseCard
				// does not return here.
				SplashActivity.this.finish();
				break;
			case LIST_VIEW_LOAD_ERROR:
				Toast.makeText(getApplication(), "网络连接失败,请检查网络!", Toast.LENGTH_SHORT).show();
				SplashActivity.this.finish();
				break;
			}
		}

		private void Sleep(int i) {
			
		}
		
	};
	
	private Runnable runnable = new Runnable(){
		
		@Override
		public void run() {
			try{
				
				URL feedUrl;
				feedUrl = new URL("http://g.newsportal.example/android/config.xml");
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlreader = parser.getXMLReader();
				ServiceXMLHandler serHandler = new ServiceXMLHandler();
				xmlreader.setContentHandler(serHandler);
				InputSource is = new InputSource(feedUrl.openStream());
				try {
					xmlreader.parse(is);
				} finally {
					// Closes the URL stream even when parsing throws; the exception still reaches
					// the outer catch and is reported as an error.
					is.getByteStream().close();
				}
				
				// The return value of setUrl() alone picks the message, and a false return is
				// handled the same as a thrown exception.
				if(serHandler.setUrl()){
					Message message = handler.obtainMessage(LIST_VIEW_LOAD_OVER);
					handler.sendMessage(message);
				} else{
					Message message = handler.obtainMessage(LIST_VIEW_LOAD_ERROR);
					handler.sendMessage(message);
				}
			} catch(Exception e){
				Message message = handler.obtainMessage(LIST_VIEW_LOAD_ERROR);
				handler.sendMessage(message);
			}
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ImageView iv = (ImageView)findViewById(R.id.start_image);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        new Thread(runnable).start();
    }
}
