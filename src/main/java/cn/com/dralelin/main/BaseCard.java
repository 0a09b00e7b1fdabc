/*
 * The main screen. onCreate records the screen size, wires up the menu, list, grid and head item,
 * and starts loading the head. Every load runs a SAX handler over a document on a worker thread,
 * then posts the filled handler to the main-thread handler under a message code. The code picks
 * what to show: the head, a section picker in ProgramaActivity (whose choice returns through
 * onActivityResult), a list, or the picture grid. A tap on a row opens a detail screen chosen by
 * the tapped view and by listShown.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cybera.data.HuanDengPianItem;
import cn.com.cybera.data.PinjianFeed;
import cn.com.cybera.data.YunChengFeed;
import cn.com.cybera.data.YunChengItem;
import cn.com.cybera.sax.HeadHandler;
import cn.com.cybera.sax.PinJianListHandler;
import cn.com.cybera.sax.XinWenHandler;
import cn.com.cybera.sax.YunChengHandler;
import cn.com.cybera.sax.ZiXunHandler;
import cn.com.dralelin.util.Constant;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The main screen: the head item at the top, the list or picture grid of the chosen menu entry
 * below it, and the menu at the bottom. Every document is read on a worker thread and shown
 * through handler.
 */
public class BaseCard extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Set on each onCreate from the default display. They stay 0 until then.
	 */
	public static int screenHeight = 0;
	public static int screenWidth = 0;
	public static int STATUS_BAR_HEIGHT = 0;

	private static final String YUNCHENG_XML = "http://g.newsportal.example/android/yuncheng.xml";

	/** Menu positions; a load's message carries the position of the entry that asked for it. */
	private static final int XINWEN = 0;
	private static final int ZIXUN = 1;
	private static final int YUNCHENG = 2;
	private static final int PINJIAN_GRID = 3;
	private static final int PINJIAN = 4;
	private static final int TIANQI = 5;
	/**
	 * These load codes sit above the menu positions 0 to 5, so they never collide with a code
	 * taken from a menu position.
	 */
	private static final int HEAD_LOAD_OVER = 100;
	private static final int ZIXUN_LIST_LOAD_OVER = 101;

	private MyMenuAdapter menuAdapter;
	private ListView list;
	private GridView grid;
	private HuanDengPianItem headItem;
	/** Names and URLs of the sections last handed to ProgramaActivity. */
	private String[] nameArray;
	private String[] urlArray;
	/** What the list shows: ZIXUN_LIST_LOAD_OVER, YUNCHENG or PINJIAN. */
	private int listShown = -1;
	/**
	 * Set by showList. onItemClick reads it by row position when an info or fortune list is shown.
	 */
	private YunChengFeed listFeed;
	private PinjianFeed pinjianFeed;
	/**
	 * Parallel arrays in picture-list order. They are passed whole to PinJianPicView together with
	 * the tapped index.
	 */
	private String[] pjTitles;
	private String[] pjImages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		// getIdentifier returns 0 when the resource is missing, and STATUS_BAR_HEIGHT then stays
		// 0.
		int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (statusBar > 0)
			STATUS_BAR_HEIGHT = getResources().getDimensionPixelSize(statusBar);
		setContentView(R.layout.main);

		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(this);
		grid = (GridView) findViewById(R.id.pj_gridView);
		grid.setOnItemClickListener(this);
		GridView menu = (GridView) findViewById(R.id.GridView_toolbar);
		// The order must match XINWEN through TIANQI, because onMenu switches on the tapped
		// position.
		menuAdapter = new MyMenuAdapter(this, Arrays.asList(
				new MemuBean(R.drawable.xkxw, "新闻"),
				new MemuBean(R.drawable.zhzx, "资讯"),
				new MemuBean(R.drawable.xingmima, "运程"),
				new MemuBean(R.drawable.mskb, "新闻图片"),
				new MemuBean(R.drawable.pinjianlogo, "品鉴"),
				new MemuBean(R.drawable.fi, "天气")));
		menu.setAdapter(menuAdapter);
		menu.setOnItemClickListener(this);
		findViewById(R.id.head_LinearLayout).setOnClickListener(head_Click);
		// The head loads at creation. Taps on it before the result arrives are ignored by
		// head_Click's null check.
		load(Constant.HUANDENGPIAN_XML, new HeadHandler(), HEAD_LOAD_OVER);
	}

	/**
	 * Reads the document at url with parser on a worker thread; handler gets the parser, or null
	 * when the document could not be read.
	 */
	private void load(final String url, final DefaultHandler parser, final int what) {
		// Network and parsing stay off the main thread. Only the handler touches views.
		new Thread() {
			@Override
			public void run() {
				Object result = null;
				try {
					XMLReader xmlreader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
					// 不解析外部实体
					xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					xmlreader.setContentHandler(parser);
					InputStream is = new URL(url).openStream();
					try {
						// Parsing fills the handler's own fields. The handler object itself is the
						// result.
						xmlreader.parse(new InputSource(is));
					} finally {
						// The stream is closed even when parse throws.
						is.close();
					}
					// This line is reached only after parsing succeeds. Any network or parse
					// exception leaves result null.
					result = parser;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A message is sent on success and on failure alike. The what code tells
				// handleMessage how to show the result.
				handler.obtainMessage(what, result).sendToTarget();
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A failed load shows a toast and changes nothing, so whatever was shown before stays.
			if (msg.obj == null) {
				Toast.makeText(BaseCard.this, "对不起,加载失败,请检查网络.", Toast.LENGTH_SHORT).show();
				return;
			}
			switch (msg.what) {
			// Each code is paired with the handler class passed with it in load, for example
			// HEAD_LOAD_OVER with HeadHandler. Each cast relies on that pairing.
			case HEAD_LOAD_OVER:
				showHead(((HeadHandler) msg.obj).getItem());
				break;
			case XINWEN:
				XinWenHandler xinwen = (XinWenHandler) msg.obj;
				showPrograma(xinwen.getNameArray(), xinwen.getUrlArray(), XINWEN);
				break;
			case ZIXUN:
				ZiXunHandler zixun = (ZiXunHandler) msg.obj;
				showPrograma(zixun.getNameArray(), zixun.getUrlArray(), ZIXUN);
				break;
			// Both codes are parsed by YunChengHandler. Passing the code on lets showList choose
			// the adapter.
			case ZIXUN_LIST_LOAD_OVER:
			case YUNCHENG:
				showList(((YunChengHandler) msg.obj).getFeed(), msg.what);
				break;
			case PINJIAN_GRID:
			case PINJIAN:
				showPinjian(((PinJianListHandler) msg.obj).getFeed(), msg.what);
				break;
			}
		}
	};

	private void showHead(HuanDengPianItem item) {
		headItem = item;
		((TextView) findViewById(R.id.headViewTitle)).setText(item.getTitle());
		ImageView image = (ImageView) findViewById(R.id.picImage);
		// The tag names the URL, so ImageLoader sets the picture only if the view still shows this
		// item.
		image.setTag(item.getLitPic());
		new ImageLoader(this).DisplayImage(item.getLitPic(), this, image);
	}

	private View.OnClickListener head_Click = new View.OnClickListener() {
		public void onClick(View v) {
			if (headItem == null)
				return;
			Bundle b = new Bundle();
			b.putString("TITLE", headItem.getTitle());
			b.putString("PUB", headItem.getPub());
			b.putString("LITPIC", headItem.getLitPic());
			b.putString("CONTENT", headItem.getContent());
			b.putString("ID", headItem.getId());
			b.putString("DESCRIPTION", headItem.getDescription());
			Intent intent = new Intent(BaseCard.this, ActivityShowDescription.class);
			intent.putExtra("android.intent.extra.rssNews", b);
			startActivity(intent);
		}
	};

	/** Lets the user pick a section; the position comes back in onActivityResult. */
	private void showPrograma(String[] names, String[] urls, int requestCode) {
		// Kept so that onActivityResult can turn the returned position into a section. A second
		// pick before the result arrives replaces them.
		nameArray = names;
		urlArray = urls;
		Intent intent = new Intent(this, ProgramaActivity.class);
		intent.putExtra("cn.com.dralelin.Programa", names);
		intent.putExtra("cn.com.dralelin.selectedPosition", MyMenuAdapter.selectedPosition);
		// The request code is the menu position (XINWEN or ZIXUN), which tells onActivityResult
		// what to do with the choice.
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		// Falls back to the first section when the extra is missing.
		int position = data.getIntExtra("cn.com.dralelin.possion", 0);
		if (requestCode == XINWEN) {
			Bundle b = new Bundle();
			// For example, picking position 2 opens NewList with urlArray[2] and nameArray[2].
			b.putString("url", urlArray[position]);
			b.putString("title", nameArray[position]);
			Intent intent = new Intent(this, NewList.class);
			intent.putExtra("android.intent.extra.rssItem", b);
			startActivity(intent);
		} else if (requestCode == ZIXUN) {
			// An info section is loaded into this screen's list under ZIXUN_LIST_LOAD_OVER instead
			// of opening a new screen.
			load(urlArray[position], new YunChengHandler(), ZIXUN_LIST_LOAD_OVER);
		}
	}

	/** The info list (ZIXUN_LIST_LOAD_OVER) or the fortune list (YUNCHENG) in the list. */
	private void showList(YunChengFeed feed, int what) {
		listFeed = feed;
		// Recorded so that onItemClick picks the matching detail screen.
		listShown = what;
		int size = feed.getItemCount();
		// Row i of the adapter is item i of the feed.
		String[] image = new String[size];
		String[] title = new String[size];
		String[] content = new String[size];
		for (int i = 0; i < size; i++) {
			YunChengItem item = feed.getItem(i);
			image[i] = item.getLitpic();
			title[i] = item.getTitle();
			content[i] = item.getDescription();
		}
		if (what == YUNCHENG)
			list.setAdapter(new YunChengListAdapter(this, image, title, content));
		else
			list.setAdapter(new ZX_ImageAndTextListAdapter(this, image, title, content));
		list.setVisibility(View.VISIBLE);
		grid.setVisibility(View.GONE);
	}

	/** The picture list as a grid (PINJIAN_GRID) or as rows (PINJIAN). */
	private void showPinjian(PinjianFeed feed, int what) {
		pinjianFeed = feed;
		int size = feed.getItemCount();
		pjTitles = new String[size];
		pjImages = new String[size];
		for (int i = 0; i < size; i++) {
			pjTitles[i] = feed.getItem(i).getTitle();
			pjImages[i] = feed.getItem(i).getLitpic();
		}
		// The grid case leaves listShown unchanged. The grid's taps are told apart by the view's
		// id instead.
		if (what == PINJIAN_GRID) {
			grid.setAdapter(new PJ_GridViewAdapter(this, pjImages, pjTitles));
			grid.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
		} else {
			// This makes list taps open PinJian with the tapped entry's loc.
			listShown = what;
			list.setAdapter(new PJ_ImageAndTextListAdapter(this, pjImages, pjTitles));
			list.setVisibility(View.VISIBLE);
			grid.setVisibility(View.GONE);
		}
	}

	private void onMenu(int position) {
		// The static selection is updated before notifyDataSetChanged so that the menu redraws its
		// highlight.
		MyMenuAdapter.selectedPosition = position;
		menuAdapter.notifyDataSetChanged();
		switch (position) {
		case XINWEN:
			load(Constant.XINWEN_XML, new XinWenHandler(), XINWEN);
			break;
		case ZIXUN:
			load(Constant.ZIXUN_XML, new ZiXunHandler(), ZIXUN);
			break;
		case YUNCHENG:
			load(YUNCHENG_XML, new YunChengHandler(), YUNCHENG);
			break;
		case PINJIAN_GRID:
		case PINJIAN:
			// Both picture entries read the same document. The position, passed as the code,
			// decides between grid and rows.
			load(Constant.PINJIAN_XML, new PinJianListHandler(), position);
			break;
		case TIANQI:
			// Weather opens its own screen without any load here.
			startActivity(new Intent(this, Tianqi.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are told apart by parent: the menu, the picture grid, or else the list.
		if (parent.getId() == R.id.GridView_toolbar) {
			onMenu(position);
		} else if (parent.getId() == R.id.pj_gridView) {
			Intent intent = new Intent(this, PinJianPicView.class);
			intent.putExtra("android.intent.extra.pjItem", position);
			intent.putExtra("android.intent.extra.pjItem_title", pjTitles);
			intent.putExtra("android.intent.extra.pjItem_imageUrl", pjImages);
			startActivity(intent);
		} else if (listShown == PINJIAN) {
			Bundle b = new Bundle();
			b.putString("loc", pinjianFeed.getItem(position).getLoc());
			Intent intent = new Intent(this, PinJian.class);
			intent.putExtra("android.intent.extra.pjItem", b);
			startActivity(intent);
		} else {
			// The remaining case is an info or fortune row, so the position indexes listFeed.
			YunChengItem item = listFeed.getItem(position);
			Bundle b = new Bundle();
			b.putString("TITLE", item.getTitle());
			b.putString("PUB", item.getPub());
			b.putString("LITPIC", item.getLitpic());
			Intent intent;
			// The fortune detail gets the id under NEW_ID. The info detail gets ID and DESCRIPTION
			// instead.
			if (listShown == YUNCHENG) {
				b.putString("NEW_ID", item.getId());
				intent = new Intent(this, YCShowDescription.class);
				intent.putExtra("android.intent.extra.rssyc", b);
			} else {
				b.putString("ID", item.getId());
				b.putString("DESCRIPTION", item.getDescription());
				intent = new Intent(this, ZXShowDescription.class);
				intent.putExtra("android.intent.extra.rssNews", b);
			}
			startActivity(intent);
		}
	}
}
