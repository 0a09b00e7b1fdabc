package cn.com.dralelin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import host.SiteServer;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.function.Supplier;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/** Runs the app against the site stand-in (stubs/site). */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
	static SiteServer site;
	static ProxySelector proxies;
	static Thread mainThread;
	/** A URL that the main thread opened, which Android refuses with NetworkOnMainThreadException. */
	static URI openedOnMainThread;

	@BeforeClass
	public static void startSite() throws Exception {
		site = new SiteServer(new File("stubs/site"));
		proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				if (Thread.currentThread() == mainThread)
					openedOnMainThread = uri;
				return proxies.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
	}

	@AfterClass
	public static void stopSite() {
		site.stop();
		ProxySelector.setDefault(proxies);
	}

	@Before
	public void watchMainThread() {
		mainThread = Thread.currentThread();
		openedOnMainThread = null;
	}

	@After
	public void mainThreadUsedNoNetwork() {
		assertNull(openedOnMainThread);
	}

	/** Runs the main looper until check gives a value other than null or false. */
	static <T> T waitFor(Supplier<T> check) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = check.get();
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
		return null;
	}

	/** The next activity that from started, which must be of type to. */
	static Intent started(Activity from, Class<?> to) {
		Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The launcher's path: splash, then the main screen with its head item loaded. */
	static BaseCard mainScreen() {
		SplashActivity splash = launch(SplashActivity.class, null);
		BaseCard card = launch(BaseCard.class, started(splash, BaseCard.class));
		waitFor(() -> ((TextView) card.findViewById(R.id.headViewTitle)).length() > 0);
		return card;
	}

	/** Taps entry position of a list or grid, laid out first so that its rows exist. */
	static void tap(AdapterView<?> view, int position) {
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
		view.performItemClick(view.getChildAt(position), position, position);
	}

	static void menu(BaseCard card, int position) {
		tap((GridView) card.findViewById(R.id.GridView_toolbar), position);
	}

	static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Parses xml with handler, through the SAX parser factory that the app uses. */
	static void parse(String xml, DefaultHandler handler) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
	}
}
