/*
 * Checks the start-up path: the splash fills the static Constant URLs and opens the main screen,
 * or toasts and closes when no server answers. Two tests feed XML straight to the config and head
 * handlers, and one checks the main screen's menu, head item and the bundle its head click passes
 * on. System properties and Constant fields changed here are JVM-wide, so each test puts them
 * back.
 */
package cn.com.dralelin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.cybera.sax.HeadHandler;
import cn.com.cybera.sax.ServiceXMLHandler;
import cn.com.dralelin.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start and the main screen. */
public class StartTest extends SiteTest {
	private static final String G = "http://g.newsportal.example/android/";

	@Test
	public void splashFillsConstantAndOpensMainScreen() {
		SplashActivity splash = launch(SplashActivity.class, null);
		started(splash, BaseCard.class);
		assertTrue(splash.isFinishing());
		assertEquals(G + "xinwen.xml", Constant.XINWEN_XML);
		assertEquals(G + "zixun.xml", Constant.ZIXUN_XML);
		assertEquals(G + "pinjian.xml", Constant.PINJIAN_XML);
		assertEquals(G + "huandengpian.xml", Constant.HUANDENGPIAN_XML);
		assertEquals(G + "ad.gif", Constant.URL_GIF);
	}

	@Test
	public void noServerShowsToastAndClosesSplash() {
		String port = System.getProperty("http.proxyPort");
		// Port 1 has no site server behind it, so the splash's request fails instead of reaching
		// the site folder.
		System.setProperty("http.proxyPort", "1");
		try {
			SplashActivity splash = launch(SplashActivity.class, null);
			waitFor(() -> splash.isFinishing());
			assertEquals("网络连接失败,请检查网络!", ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(splash).getNextStartedActivity());
		} finally {
			// Restored in finally so later tests reach the site server again even when an
			// assertion fails.
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void configWithoutTabIsRefusedAndSplitUrlIsWhole() throws Exception {
		ServiceXMLHandler handler = new ServiceXMLHandler();
		parse("<config></config>", handler);
		// A config with no tab element makes setUrl return false.
		assertFalse(handler.setUrl());
		String gif = Constant.URL_GIF;
		// The &amp; entity may make the SAX parser deliver the url text in several pieces; the
		// assertion checks that they are joined into one value.
		parse("<config><tab><name>GIF广告</name><url>http://g/a.gif?a=1&amp;b=2</url></tab></config>", handler);
		assertTrue(handler.setUrl());
		assertEquals("http://g/a.gif?a=1&b=2", Constant.URL_GIF);
		// setUrl wrote the shared Constant.URL_GIF, so the old value goes back for the other
		// tests.
		Constant.URL_GIF = gif;
	}

	@Test
	public void headItemTextSplitAroundEntitiesIsWhole() throws Exception {
		HeadHandler handler = new HeadHandler();
		parse("<item><title>公园&amp;湖</title><description>甲&amp;乙</description></item>", handler);
		assertEquals("公园&湖", handler.getItem().getTitle());
		assertEquals("甲&乙", handler.getItem().getDescription());
	}

	@Test
	public void mainScreenShowsMenuAndHeadItem() {
		BaseCard card = mainScreen();
		assertTrue(BaseCard.screenHeight > 0 && BaseCard.screenWidth > 0);
		GridView menu = (GridView) card.findViewById(R.id.GridView_toolbar);
		String[] titles = { "新闻", "资讯", "运程", "新闻图片", "品鉴", "天气" };
		assertEquals(titles.length, menu.getCount());
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], ((MemuBean) menu.getItemAtPosition(i)).getTitle());
		assertEquals("新城区公园今日开放", ((TextView) card.findViewById(R.id.headViewTitle)).getText().toString());

		card.findViewById(R.id.head_LinearLayout).performClick();
		// The head item travels under the extra android.intent.extra.rssNews; CONTENT keeps a
		// newline after each of its lines, while DESCRIPTION is only the first sentence.
		Bundle b = started(card, ActivityShowDescription.class).getBundleExtra("android.intent.extra.rssNews");
		assertEquals("100", b.getString("ID"));
		assertEquals("http://g1.newsportal.example/uploads/head.png", b.getString("LITPIC"));
		assertEquals("占地三百亩的新城区公园今日起免费开放。\n公园设有步道、湖区和儿童乐园。\n", b.getString("CONTENT"));
		assertEquals("占地三百亩的新城区公园今日起免费开放。", b.getString("DESCRIPTION"));
	}
}
