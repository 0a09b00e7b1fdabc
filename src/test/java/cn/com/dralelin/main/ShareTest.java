/*
 * Robolectric tests for an article's share button, whose popup offers three targets. Position 0
 * sends to the com.sina.weibo package and position 1 to com.tencent.WBlog, each as an ACTION_SEND
 * intent. Position 2 sends a card broadcast to com.tencent.mm. The tests install those packages in
 * the shadow package manager as needed, and read what was sent back from the shadow activity or
 * application. WeChat's answers are sent as broadcasts, and the toasts they produce are checked.
 */
package cn.com.dralelin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.com.cybera.data.WeiXinTools;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The share button's three targets and WeChat's answer. */
public class ShareTest extends SiteTest {
	private static final String ARTICLE = "http://www.newspaper.example/m_view.php?aid=101";

	/**
	 * WeiXinTools keeps a static instance, which is cleared by reflection so that each test starts
	 * without the one an earlier test created.
	 */
	@Before
	public void newWeiXinTools() throws Exception {
		java.lang.reflect.Field instance = WeiXinTools.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Registers the package with the given version code in Robolectric's package manager, where
	 * the app's installed and version checks look it up.
	 */
	static void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	/** An article as NewList hands it on, plus the given extra keys. */
	static ActivityShowDescription article(String description, String... keysAndValues) {
		Bundle b = new Bundle();
		b.putString("TITLE", "地铁五号线年底通车");
		b.putString("LITPIC", "");
		b.putString("CONTENT", "正文");
		b.putString("ID", "101");
		b.putString("DESCRIPTION", description);
		// The keys and values come in pairs, so the array must be of even length.
		for (int i = 0; i < keysAndValues.length; i += 2)
			b.putString(keysAndValues[i], keysAndValues[i + 1]);
		// This boolean replaces the string the loop put under the same key, so ISEXPAPER is true
		// only when it is the first extra key.
		b.putBoolean("ISEXPAPER", keysAndValues.length > 0 && keysAndValues[0].equals("ISEXPAPER"));
		return launch(ActivityShowDescription.class, new Intent().putExtra("android.intent.extra.rssNews", b));
	}

	/** Taps target position of the share popup, which then closes. */
	static void share(Activity activity, int position) {
		// The popup is found through the application's shadow, as the latest popup window shown.
		activity.findViewById(R.id.shareButton).performClick();
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		GridView targets = (GridView) popup.getContentView().findViewById(R.id.shareGridView);
		assertEquals(3, targets.getCount());
		tap(targets, position);
		assertFalse(popup.isShowing());
	}

	/** The last card sent to WeChat, or null. */
	static Intent card() {
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		// Broadcasts are scanned from the newest back, so the card from the latest share is
		// returned.
		for (int i = sent.size() - 1; i >= 0; i--)
			if (IWXAPI.ACTION_REQUEST.equals(sent.get(i).getAction()))
				return sent.get(i);
		return null;
	}

	@Test
	public void weiboTargetsHandTextAndLinkToTheirInstalledApps() {
		install("com.sina.weibo", 1);
		ActivityShowDescription show = article("地铁五号线全线验收");
		share(show, 0);
		Intent sent = shadowOf(show).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.sina.weibo", sent.getPackage());
		assertEquals("#示例媒体#地铁五号线全线验收 " + ARTICLE, sent.getStringExtra(Intent.EXTRA_TEXT));
		// Without com.tencent.WBlog installed, position 1 starts nothing; once it is installed,
		// the same text goes to that package.
		share(show, 1);
		assertNull(shadowOf(show).getNextStartedActivity());
		install("com.tencent.WBlog", 1);
		share(show, 1);
		sent = shadowOf(show).getNextStartedActivity();
		assertEquals("com.tencent.WBlog", sent.getPackage());
		assertEquals("#示例媒体#地铁五号线全线验收 " + ARTICLE, sent.getStringExtra(Intent.EXTRA_TEXT));
		show.findViewById(R.id.backButton).performClick();
		assertTrue(show.isFinishing());
	}

	@Test
	public void weixinGetsCardWithCachedPictureAndAnswers() {
		// This version code is accepted for sending; the one used near the end of the class, which
		// is one lower, is refused.
		install("com.tencent.mm", 0x21020001);
		Bundle b = new Bundle();
		b.putString("TITLE", "老街改造完工");
		b.putString("LITPIC", "http://g1.newsportal.example/uploads/zx201.png");
		b.putString("ID", "201");
		b.putString("DESCRIPTION", "历时一年的老街改造工程完工。");
		ZXShowDescription show = launch(ZXShowDescription.class, new Intent().putExtra("android.intent.extra.rssNews", b));
		// Waits until the article's picture has been loaded into the static field before sharing,
		// so that the card's thumbData can be checked as present.
		waitFor(() -> ZXShowDescription.bmp);
		share(show, 2);
		Intent card = card();
		assertEquals("com.tencent.mm", card.getPackage());
		assertEquals("#示例媒体#历时一年的老街改造工程完工。", card.getStringExtra("title"));
		assertEquals("http://www.newspaper.example/m_view.php?aid=201", card.getStringExtra("webpageUrl"));
		assertNotNull(card.getByteArrayExtra("thumbData"));

		// For a type 2 answer, errCode -2 gives the cancelled toast and an unknown code such as
		// -99 gives the unknown-result toast. A type 4 answer gives its own message toast.
		app().sendBroadcast(new Intent(IWXAPI.ACTION_ANSWER).putExtra("type", 2).putExtra("errCode", -2));
		waitFor(() -> "分享已取消".equals(ShadowToast.getTextOfLatestToast()));
		app().sendBroadcast(new Intent(IWXAPI.ACTION_ANSWER).putExtra("type", 2).putExtra("errCode", -99));
		waitFor(() -> "分享结果未知".equals(ShadowToast.getTextOfLatestToast()));
		app().sendBroadcast(new Intent(IWXAPI.ACTION_ANSWER).putExtra("type", 4));
		waitFor(() -> "show message from wx, processed here".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void longDescriptionIsTrimmedToFitTheLink() {
		install("com.sina.weibo", 1);
		// A description of 200 characters, all the same, is far longer than fits.
		String description = new String(new char[200]).replace('\0', '字');
		ActivityShowDescription show = article(description);
		share(show, 0);
		// 132 less the 37 characters of "http://epaper.example/view.php?id=101", less one
		assertEquals("#示例媒体#" + description.substring(0, 94) + " " + ARTICLE,
				shadowOf(show).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		// a link of 132 characters leaves no room for the description
		String link = "http://example.org/" + new String(new char[113]).replace('\0', 'a');
		show = article(description, "LINK", link);
		share(show, 0);
		// Only the tag, a space and the link are left, with no part of the description.
		assertEquals("#示例媒体# " + link, shadowOf(show).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void weixinLinkIsExplicitLinkElseEpaperElseArticle() {
		install("com.tencent.mm", 0x21020001);
		// The webpage url is LINK when it is given; otherwise the e-paper url when ISEXPAPER is
		// true, and otherwise the article url built from the ID.
		share(article("摘要", "LINK", "http://example.org/a"), 2);
		assertEquals("http://example.org/a", card().getStringExtra("webpageUrl"));
		share(article("摘要", "ISEXPAPER", "true"), 2);
		assertEquals("http://epaper.newspaper.example/view.php?type=m&id=101", card().getStringExtra("webpageUrl"));
		share(article("摘要"), 2);
		assertEquals(ARTICLE, card().getStringExtra("webpageUrl"));
	}

	@Test
	public void weixinAbsentSendsNothingAndTooOldAsksForWeChat() {
		// With no WeChat package, nothing is sent and no toast is shown. With a version below the
		// accepted one, nothing is sent either, but the toast asks for WeChat to be installed.
		share(article("摘要"), 2);
		assertNull(card());
		assertNull(ShadowToast.getTextOfLatestToast());
		install("com.tencent.mm", 0x21020000);
		share(article("摘要"), 2);
		assertNull(card());
		assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
	}
}
