/*
 * Robolectric tests for menu entry 3, a picture grid that opens a pager, and menu entry 4, a list
 * whose rows open a picture set. The set is shown in a ViewFlipper of MyWebView pages, and the
 * tests check fling handling there, including at both ends of the set and when the set cannot be
 * read. The last two tests feed the set and list parsers small documents directly. Loaded pictures
 * are checked against ImageLoader.cache.
 */
package cn.com.dralelin.main;

import static cn.com.dralelin.main.NewsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import cn.com.cybera.data.PinjianItem;
import cn.com.cybera.sax.PinJianHandler;
import cn.com.cybera.sax.PinJianListHandler;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Menu entries 新闻图片 (grid and pager) and 品鉴 (rows and picture set). */
public class PicturesTest extends SiteTest {
	/**
	 * U is the common prefix of every picture url that the served documents give.
	 */
	private static final String U = "http://g1.newsportal.example/uploads/";

	@Test
	public void gridToPagerFollowsTitle() {
		BaseCard card = mainScreen();
		menu(card, 3);
		// Returning null until the grid has an adapter keeps waitFor polling while the list loads.
		GridView grid = waitFor(() -> {
			GridView g = (GridView) card.findViewById(R.id.pj_gridView);
			return g.getAdapter() == null ? null : g;
		});
		assertEquals(2, grid.getCount());
		tap(grid, 1);
		ImageView cell = (ImageView) grid.getChildAt(1).findViewById(R.id.pj_ItemImage);
		// The cell counts as loaded only when it shows the exact Bitmap stored in
		// ImageLoader.cache for pj2.png, which proves the loader both cached and displayed it.
		waitFor(() -> cell.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) cell.getDrawable()).getBitmap() == ImageLoader.cache.get(U + "pj2.png"));
		Intent intent = started(card, PinJianPicView.class);
		// The intent carries the tapped position, 1, and every picture url of the grid in order.
		assertEquals(1, intent.getIntExtra("android.intent.extra.pjItem", -1));
		assertArrayEquals(new String[] { U + "pj1.png", U + "pj2.png" },
				intent.getStringArrayExtra("android.intent.extra.pjItem_imageUrl"));

		PinJianPicView pager = launch(PinJianPicView.class, intent);
		// The pager opens on the tapped item, 1; moving to page 0 must change the title to that
		// page's title.
		assertEquals("夜市灯火", text(pager, R.id.PJTitle));
		ViewPager view = (ViewPager) pager.findViewById(R.id.PJviewPager);
		view.setCurrentItem(0);
		assertEquals("冬日湖景", text(pager, R.id.PJTitle));
		// pj2.png was cached by the grid, so its page shows it at once
		ImageView page = (ImageView) view.findViewWithTag(U + "pj2.png");
		assertSame(ImageLoader.cache.get(U + "pj2.png"), ((BitmapDrawable) page.getDrawable()).getBitmap());
	}

	/**
	 * getCurrentView is null while the flipper has no children, which lets waitFor poll on this
	 * until the first page is added.
	 */
	static MyWebView shown(PinJian set) {
		ViewFlipper flipper = (ViewFlipper) set.findViewById(R.id.ViewFlipper01);
		return (MyWebView) flipper.getCurrentView();
	}

	/**
	 * Builds a down at fromX and an up at toX 50 ms later, both at y 100, and calls onFling
	 * directly with a velocity equal to toX - fromX; the result says whether the fling was
	 * handled.
	 */
	static boolean fling(MyWebView view, float fromX, float toX) {
		return view.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
				MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 100, 0), toX - fromX, 0);
	}

	@Test
	public void rowToPictureSetAndFling() {
		BaseCard card = mainScreen();
		menu(card, 4);
		tap(InfoFortuneTest.rows(card), 0);
		Intent intent = started(card, PinJian.class);
		assertEquals("http://g.newsportal.example/android/set1.xml",
				intent.getBundleExtra("android.intent.extra.pjItem").getString("loc"));
		PinJian set = launch(PinJian.class, intent);
		waitFor(() -> shown(set));
		assertEquals(U + "set1_1.png", shadowOf(shown(set)).getLastLoadedUrl());
		// A leftward fling, from 400 to 100, moves on to the set's second picture.
		assertTrue(fling(shown(set), 400, 100));
		assertEquals(U + "set1_2.png", shadowOf(shown(set)).getLastLoadedUrl());
	}

	@Test
	public void unreadableSetKeepsHeaderAndFlingStaysWithinTheSet() {
		Bundle b = new Bundle();
		b.putString("loc", "http://g.newsportal.example/android/set2.xml");
		PinJian set = launch(PinJian.class, new Intent().putExtra("android.intent.extra.pjItem", b));
		assertEquals("返回", text(set, R.id.pj_button));
		ViewFlipper flipper = (ViewFlipper) set.findViewById(R.id.ViewFlipper01);
		// The set document cannot be read, so no pages are added, yet the header button still
		// shows its text.
		assertEquals(0, flipper.getChildCount());
		MyWebView first = new MyWebView(set, flipper, new ArrayList<>(Arrays.asList("a", "b")), 0);
		flipper.addView(first);
		// On page 0 of two, a rightward fling has no earlier page and returns false. A leftward
		// move of only 50 is also refused, while one of 300 moves on.
		assertFalse(fling(first, 100, 400));
		assertFalse(fling(first, 400, 350));
		assertTrue(fling(first, 400, 100));
		// The flipper now shows page 1, the last, so a further leftward fling is refused and a
		// rightward one goes back to "a".
		assertFalse(fling(shown(set), 400, 100));
		assertTrue(fling(shown(set), 100, 400));
		assertEquals("a", shadowOf(shown(set)).getLastLoadedUrl());
	}

	@Test
	public void setDocumentGivesPictureUrls() throws Exception {
		PinJianHandler handler = new PinJianHandler();
		// The litpic of each url is kept in document order; a title between the entries does not
		// break the list.
		parse("<set><url><litpic>p1</litpic></url><title>t</title><url><litpic>p2</litpic></url></set>", handler);
		assertEquals(Arrays.asList("p1", "p2"), handler.getFeed());
	}

	@Test
	public void listTitleBeforeFirstEntryAndSplitTextAreRead() throws Exception {
		PinJianListHandler handler = new PinJianListHandler();
		// The list's own title comes before any url element and must not become an item. The
		// entry's split title and loc must each be read whole.
		parse("<urlset><title>品鉴</title><url><title>湖&amp;山</title><loc>http://s/1.xml?a=1&amp;b=2</loc></url></urlset>", handler);
		PinjianItem item = handler.getFeed().getItem(0);
		assertEquals("湖&山", item.getTitle());
		assertEquals("http://s/1.xml?a=1&b=2", item.getLoc());
	}
}
