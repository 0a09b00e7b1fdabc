/*
 * Robolectric tests that drive menu entries 1 and 2 of the main screen through their lists,
 * article screens and picture screens, checking the text served for each. A further three tests
 * feed the SAX handlers small documents directly. Network work is expected off the main thread, so
 * the tests wait through waitFor rather than reading results at once.
 */
package cn.com.dralelin.main;

import static cn.com.dralelin.main.NewsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.cybera.data.YunChengFeed;
import cn.com.cybera.sax.YunChengContentHandler;
import cn.com.cybera.sax.YunChengHandler;

import org.junit.Test;

/** Menu entries 资讯 and 运程, to the article's text. */
public class InfoFortuneTest extends SiteTest {

	/**
	 * The card's list is filled after a background load, so this waits until it has an adapter;
	 * returning null keeps waitFor polling.
	 */
	static ListView rows(BaseCard card) {
		return waitFor(() -> list(card, R.id.list).getAdapter() == null ? null : list(card, R.id.list));
	}

	@Test
	public void infoMenuToSectionListArticleAndPicture() {
		BaseCard card = mainScreen();
		menu(card, 1);
		// The sections screen is started for a result, which Robolectric does not hand back by
		// itself.
		Intent programa = started(card, ProgramaActivity.class);
		assertArrayEquals(new String[] { "本地资讯", "生活资讯" }, programa.getStringArrayExtra("cn.com.dralelin.Programa"));
		assertEquals(1, programa.getIntExtra("cn.com.dralelin.selectedPosition", -1));
		ProgramaActivity sections = launch(ProgramaActivity.class, programa);
		tap(list(sections, R.id.newlist), 0);
		// The result code and intent that the sections screen set are passed back to the card by
		// hand, as its onActivityResult would receive them.
		shadowOf(card).receiveResult(programa, shadowOf(sections).getResultCode(), shadowOf(sections).getResultIntent());

		ListView rows = rows(card);
		assertEquals(2, rows.getCount());
		tap(rows, 1);
		// The row exists as child 1 only because tap laid out the list before clicking it.
		assertEquals("市图书馆周末开放至晚上九点。", text(rows.getChildAt(1), R.id.zx_ItemContent));
		Intent article = started(card, ZXShowDescription.class);
		Bundle b = article.getBundleExtra("android.intent.extra.rssNews");
		assertEquals("202", b.getString("ID"));
		assertEquals("市图书馆周末开放至晚上九点。", b.getString("DESCRIPTION"));
		ZXShowDescription show = launch(ZXShowDescription.class, article);
		assertEquals("图书馆延长开放时间", text(show, R.id.newTitleImage));
		// The article body arrives after a fetch, so the test waits until the text is non-empty
		// before comparing it.
		waitFor(() -> text(show, R.id.ShowNewImage).length() > 0);
		assertEquals("市图书馆自本周起周末开放至晚上九点。", text(show, R.id.ShowNewImage));

		// getDrawable stays null until the picture is loaded, which keeps waitFor polling.
		waitFor(() -> ((ImageView) show.findViewById(R.id.newImage)).getDrawable());
		show.findViewById(R.id.newImage).performClick();
		ZxPicView pic = launch(ZxPicView.class, started(show, ZxPicView.class));
		// The picture screen must show the very Bitmap object held in the static field, not a
		// copy.
		assertEquals(ZXShowDescription.bmp,
				((BitmapDrawable) ((ImageView) pic.findViewById(R.id.mypopImage)).getDrawable()).getBitmap());
	}

	@Test
	public void fortuneMenuToListAndArticle() {
		BaseCard card = mainScreen();
		menu(card, 2);
		ListView rows = rows(card);
		assertEquals(2, rows.getCount());
		tap(rows, 0);
		assertEquals("白羊座本周运程", text(rows.getChildAt(0), R.id.yc_ItemTitle));
		Intent article = started(card, YCShowDescription.class);
		assertEquals("301", article.getBundleExtra("android.intent.extra.rssyc").getString("NEW_ID"));
		YCShowDescription show = launch(YCShowDescription.class, article);
		waitFor(() -> text(show, R.id.ShowNewImage).length() > 0);
		assertEquals("本周工作顺利，宜多运动，周末适合出游。", text(show, R.id.ShowNewImage));
		waitFor(() -> ((ImageView) show.findViewById(R.id.newImage)).getDrawable());
		show.findViewById(R.id.newImage).performClick();
		started(show, YcPicView.class);
	}

	@Test
	public void articleTextIsTheWholeBody() throws Exception {
		YunChengContentHandler handler = new YunChengContentHandler();
		// The body is split by an entity reference and a CDATA section, so SAX delivers it in
		// several pieces; the handler must join all of them.
		parse("<article><id>1</id><body>甲&amp;乙<![CDATA[丙]]></body></article>", handler);
		assertEquals("甲&乙丙", handler.getFeed());
	}

	@Test
	public void channelTitleBeforeFirstEntryAndSplitTextAreRead() throws Exception {
		YunChengHandler handler = new YunChengHandler();
		// The channel's own title comes before any url element, so it must not become an item;
		// only the one url counts.
		parse("<channel><title>运程</title><url><id>1</id><title>甲&amp;乙</title></url></channel>", handler);
		YunChengFeed feed = handler.getFeed();
		assertEquals(1, feed.getItemCount());
		assertEquals("甲&乙", feed.getItem(0).getTitle());
	}

	@Test
	public void articleThatCannotBeFetchedLeavesNoText() {
		Bundle b = new Bundle();
		b.putString("TITLE", "无");
		b.putString("LITPIC", "");
		b.putString("ID", "999");
		// ID 999 has no article on the site. With an empty LITPIC, the screen must leave the body
		// text empty and have no newImage view.
		ZXShowDescription show = launch(ZXShowDescription.class, new Intent().putExtra("android.intent.extra.rssNews", b));
		assertEquals("", text(show, R.id.ShowNewImage));
		assertNull(show.findViewById(R.id.newImage));
	}
}
