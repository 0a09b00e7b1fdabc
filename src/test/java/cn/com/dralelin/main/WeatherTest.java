/*
 * Tests the 天气 menu entry: the weather screen loads its feed through the site server and lists the
 * current weather plus four forecast days. The handler test checks how each forecast row is built,
 * and with no server the list stays empty while back still closes the screen.
 */
package cn.com.dralelin.main;

import static cn.com.dralelin.main.NewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import cn.com.cybera.sax.WeatherHandler;

import java.util.List;

import org.junit.Test;

/** Menu entry 天气. */
public class WeatherTest extends SiteTest {

	@Test
	public void menuToCurrentWeatherAndFourDays() {
		BaseCard card = mainScreen();
		// Index 5 is 天气, the sixth menu title.
		menu(card, 5);
		Tianqi weather = launch(Tianqi.class, started(card, Tianqi.class));
		ListView rows = waitFor(() -> list(weather, R.id.weather_list).getAdapter() == null ? null : list(weather, R.id.weather_list));
		assertEquals(5, rows.getCount());
		tap(rows, 0);
		assertEquals("当前天气:晴\n温度：22摄氏度    \n湿度： 60%\n风向：东北、风速：2 米/秒",
				text(rows.getChildAt(0), R.id.weather_ItemContent));
		assertEquals("周五 晴  最高温: 19  最低温:11", text(rows.getChildAt(4), R.id.weather_ItemContent));
		assertEquals("http://www.google.com/ig/images/weather/rain.gif",
				rows.getChildAt(2).findViewById(R.id.weather_ItemImage).getTag());
	}

	@Test
	public void forecastDayPairsWithItsCondition() throws Exception {
		WeatherHandler handler = new WeatherHandler();
		// Every field carries its day number, so with %s replaced by 2 the day gives D2, C2, H2,
		// L2 and /i2, and a row that mixed numbers would show a mix-up.
		String day = "<forecast_conditions><day_of_week data='D%s'/><low data='L%s'/><high data='H%s'/>"
				+ "<icon data='/i%s'/><condition data='C%s'/></forecast_conditions>";
		String xml = "<r><current_conditions><condition data='C0'/><icon data='/i0'/></current_conditions>";
		for (int i = 1; i <= 4; i++)
			xml += day.replace("%s", String.valueOf(i));
		parse(xml + "</r>", handler);
		List<ImageAndText> rows = handler.getCurrentWeather().getAllItemsForListView();
		assertEquals(5, rows.size());
		assertTrue(rows.get(0).getContent().startsWith("当前天气:C0\n"));
		assertEquals("http://www.google.com/i0", rows.get(0).getImageUrl());
		// Each forecast row reads the day, condition, high and low of the same forecast_conditions
		// element.
		assertEquals("D1 C1  最高温: H1  最低温:L1", rows.get(1).getContent());
		assertEquals("D4 C4  最高温: H4  最低温:L4", rows.get(4).getContent());
		assertEquals("http://www.google.com/i4", rows.get(4).getImageUrl());
	}

	@Test
	public void noReplyLeavesListEmptyAndBackCloses() {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			Tianqi weather = launch(Tianqi.class, new Intent());
			// The test waits for weather.list rather than the adapter, since after a failed load
			// the adapter stays null.
			waitFor(() -> weather.list);
			assertNull(list(weather, R.id.weather_list).getAdapter());
			weather.findViewById(R.id.backButton).performClick();
			assertTrue(weather.isFinishing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
