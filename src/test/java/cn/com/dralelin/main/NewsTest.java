/*
 * Robolectric tests for menu entry 0: picking a section, its list, the article screen, and the
 * picture screen's drag and pinch handling. A further test checks that the sections screen's Back
 * opens nothing. It also holds helpers used by the other test classes, plus parser tests, an
 * adapter recycling test and a failed-feed test.
 */
package cn.com.dralelin.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cybera.data.NewItem;
import cn.com.cybera.sax.NewHandler;
import cn.com.cybera.sax.XinWenHandler;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Menu entry 新闻, its sections, the section's list, the article and its picture. */
public class NewsTest extends SiteTest {

	/**
	 * Accepts either an Activity or a View and looks the id up in it; the cast means id must name
	 * a TextView.
	 */
	static String text(Object activityOrView, int id) {
		TextView view = (TextView) (activityOrView instanceof Activity ? ((Activity) activityOrView).findViewById(id)
				: ((android.view.View) activityOrView).findViewById(id));
		return view.getText().toString();
	}

	/** A touch with one pointer per x, y pair. */
	static MotionEvent touch(int action, float... xy) {
		// Values are taken as x, y pairs, so integer division drops a trailing odd value; for
		// example, four values give two pointers.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids run 0 to n-1, matching each pointer's index in the event.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down and event times are 0, there is no meta or button state, precision is 1 on both
		// axes, and device, edge flags, source and flags are all 0.
		return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Copies the view's 3x3 image matrix into nine floats, to be indexed by Matrix constants such
	 * as MTRANS_X.
	 */
	static float[] matrix(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values;
	}

	/** Opens the sections of menu entry 0 and picks position, or Back when position is -1. */
	static Intent pickSection(BaseCard card, int position) {
		menu(card, 0);
		Intent programa = started(card, ProgramaActivity.class);
		ProgramaActivity sections = launch(ProgramaActivity.class, programa);
		// A negative position presses the sections screen's Back button instead of choosing a row.
		if (position < 0)
			sections.findViewById(R.id.backButton).performClick();
		else
			tap(list(sections, R.id.newlist), position);
		// The sections screen's result is handed to the card by hand, as Robolectric does not
		// deliver it.
		shadowOf(card).receiveResult(programa, shadowOf(sections).getResultCode(),
				shadowOf(sections).getResultIntent());
		return programa;
	}

	@Test
	public void menuToSectionListArticleAndPicture() {
		BaseCard card = mainScreen();
		Intent programa = pickSection(card, 0);
		assertArrayEquals(new String[] { "要闻", "体育" }, programa.getStringArrayExtra("cn.com.dralelin.Programa"));
		assertEquals(0, programa.getIntExtra("cn.com.dralelin.selectedPosition", -1));

		NewList news = launch(NewList.class, started(card, NewList.class));
		// The list gets its adapter only after the feed loads, so this polls until one is set.
		ListView rows = waitFor(() -> list(news, R.id.newlist).getAdapter() == null ? null : list(news, R.id.newlist));
		assertEquals("要闻", text(news, R.id.NewList_Title));
		// The header's biaoti text is filled later than NewList_Title, so it is polled separately.
		waitFor(() -> text(news, R.id.biaoti).equals("要闻"));
		assertEquals(2, rows.getCount());
		tap(rows, 1);
		ImageView rowImage = (ImageView) rows.getChildAt(1).findViewById(R.id.ItemImage);
		// The row first shows the holder drawable; the wait ends once the loaded picture has
		// replaced it.
		waitFor(() -> shadowOf(rowImage.getDrawable()).getCreatedFromResId() != R.drawable.holder);

		Intent article = started(news, ActivityShowDescription.class);
		assertEquals("受暖湿气流影响，本周气温逐步回升。",
				article.getBundleExtra("android.intent.extra.rssNews").getString("DESCRIPTION"));
		ActivityShowDescription show = launch(ActivityShowDescription.class, article);
		assertEquals("本周气温回升", text(show, R.id.newTitleImage));
		assertEquals("2026-12-14", text(show, R.id.newPubImage));
		assertEquals("受暖湿气流影响，本周气温逐步回升，最高可达二十度。", text(show, R.id.ShowNewImage));
		ImageView picture = (ImageView) show.findViewById(R.id.newImage);
		waitFor(() -> picture.getDrawable());
		picture.performClick();

		PicView pic = launch(PicView.class, started(show, PicView.class));
		ImageView image = (ImageView) pic.findViewById(R.id.mypopImage);
		// Idling the main looper first lets the picture screen's pending layout and posted work
		// finish before touches arrive.
		shadowOf(pic.getMainLooper()).idle();
		// A one-finger drag from (100,100) to (130,140) moves the image by 30 in x and 40 in y,
		// read back from the matrix's translation.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 140));
		assertEquals(30f, matrix(image)[Matrix.MTRANS_X], 0.01f);
		assertEquals(40f, matrix(image)[Matrix.MTRANS_Y], 0.01f);
		// The second finger goes down with pointer index 1 in the action's index bits. The fingers
		// start 100 apart, at x 100 and 200, then spread to 50 and 250, which is 200 apart. That
		// gives a scale of 200 / 100 = 2.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		assertEquals(2f, matrix(image)[Matrix.MSCALE_X], 0.01f);
	}

	@Test
	public void backInSectionsOpensNothing() {
		BaseCard card = mainScreen();
		// Pressing Back leaves the card with no activity to start, even after its pending work
		// runs.
		pickSection(card, -1);
		shadowOf(card.getMainLooper()).idle();
		assertNull(shadowOf(card).getNextStartedActivity());
	}

	@Test
	public void sectionListHoldsLitnumEntries() throws Exception {
		XinWenHandler handler = new XinWenHandler();
		// litnum is 1, so only the first of the two url entries is kept, with &amp; turned into &
		// in both its name and its url.
		parse("<urlset><litnum>1</litnum><url><title>A&amp;C</title><uset>u1?a=1&amp;b=2</uset></url>"
				+ "<url><title>B</title><uset>u2</uset></url></urlset>", handler);
		assertArrayEquals(new String[] { "A&C" }, handler.getNameArray());
		assertArrayEquals(new String[] { "u1?a=1&b=2" }, handler.getUrlArray());
	}

	@Test
	public void articleFieldsSplitAroundEntitiesAreWhole() throws Exception {
		NewHandler handler = new NewHandler();
		// Each field is split by an entity reference, so each arrives in several character calls;
		// each one must be read whole.
		parse("<urlset><url><id>1</id><title>甲&amp;乙</title><litpic>http://p/1.png?a=1&amp;b=2</litpic>"
				+ "<pub>12&amp;13</pub></url></urlset>", handler);
		NewItem item = handler.getFeed().getItem(0);
		assertEquals("甲&乙", item.getTitle());
		assertEquals("http://p/1.png?a=1&b=2", item.getLitPic());
		assertEquals("12&13", item.getPub());
	}

	@Test
	public void recycledRowForgetsTheOldPicture() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		String old = "http://g1.newsportal.example/uploads/news101.png";
		ImageAndNewShowAdapter adapter = new ImageAndNewShowAdapter(activity, Arrays.asList(
				new ImageAndNewShow(old, "甲", "正文", "2026-12-15"),
				new ImageAndNewShow("http://other.example/p.png", "乙", "正文", "2026-12-14")), list);
		// The row built for position 0 is passed back as convertView for position 1. After that,
		// no view in it may still carry the old url as a tag.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		assertNull(row.findViewWithTag(old));
	}

	@Test
	public void feedThatFailsShowsToast() {
		Bundle b = new Bundle();
		// This url serves no document, so loading fails: a toast appears and the list gets no
		// adapter.
		b.putString("url", "http://g.newsportal.example/android/none.xml");
		b.putString("title", "无");
		NewList news = launch(NewList.class, new Intent().putExtra("android.intent.extra.rssItem", b));
		waitFor(() -> ShadowToast.getTextOfLatestToast());
		assertEquals("对不起,加载失败,请检查网络.", ShadowToast.getTextOfLatestToast());
		assertNull(list(news, R.id.newlist).getAdapter());
	}
}
