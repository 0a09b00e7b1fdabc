/*
 * Collects weather values while a SAX parse runs, reading only the data attribute of start tags
 * and filing each by tag-name suffix into fixed arrays. getCurrentWeather then builds a
 * WeatherFeed with one item for the current conditions followed by four forecast items. Element
 * text and end tags are ignored. The counters are not reset in startDocument, so a handler is
 * meant to be used for one parse.
 */
package cn.com.cybera.sax;

import cn.com.cybera.data.WeatherFeed;
import cn.com.cybera.data.WeatherItem;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 天气预报数据提取
 * 
 */
public class WeatherHandler extends DefaultHandler {

	WeatherFeed weatherFeed = null;
	WeatherItem weatherItem = null;
	/**
	 * Next free slots in condition, icon, days, lows and highs; each array holds 5 values, so a
	 * sixth entry of one kind goes past the end.
	 */
	int i = 0;
	int j = 0;
	int low = 0;
	int high = 0;
	int day = 0;

	/**
	 * Slots 0 to 5 hold the current condition, the two temperatures, humidity, the icon and the
	 * wind.
	 */
	public String[] currentWeather;
	public String[] condition;
	public String[] icon;
	public String[] highs;
	public String[] lows;
	public String[] days;

	public WeatherHandler() {
	}

	@Override
	public void startDocument() {
		currentWeather = new String[9];
		condition = new String[5];
		icon = new String[5];
		highs = new String[5];
		lows = new String[5];
		days = new String[5];
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		String attr = attributes.getValue("data");
		// Tested before the condition suffix, since a wind_condition name also ends with
		// "condition".
		if (localName.endsWith("wind_condition")) {
			currentWeather[5] = attr;
		} else if (localName.endsWith("condition")) {
			condition[i] = attr;
			// Always uses the first condition, so the current text stays fixed while later
			// conditions fill the forecast slots.
			currentWeather[0] = "当前天气:" + condition[0];
			i++;

		} else if (localName.endsWith("temp_f")) {
			currentWeather[1] = "绝对温度：" + attr;
		} else if (localName.endsWith("temp_c")) {
			currentWeather[2] = "温度：" + attr;
		} else if (localName.endsWith("humidity")) {
			currentWeather[3] = attr;
		} else if (localName.endsWith("icon")) {
			icon[j] = attr;
			// The first icon belongs to the current conditions; later icons are for the forecast
			// days.
			currentWeather[4] = icon[0];
			j++;
		} else if (localName.endsWith("day_of_week")) {
			days[day] = attr;
			day++;
		} else if (localName.endsWith("low")) {
			lows[low] = attr;
			low++;
		} else if (localName.endsWith("high")) {
			highs[high] = attr;
			high++;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {}

	@Override
	public void characters(char[] ch, int start, int length) {
	}

	/**
	 *  获取天气预报的Description
	 */
	public WeatherFeed getCurrentWeather() {
		weatherFeed = new WeatherFeed();
		weatherItem = new WeatherItem();
		String currentIcon = currentWeather[4];
		// E.g. condition "晴", temperature "20", humidity "H" and wind "W" give four lines with
		// "摄氏度" after the temperature; missing slots appear as "null".
		String currentInfo = currentWeather[0] + "\n"
				+ currentWeather[2] 
				+ "摄氏度    "+ "\n" 
				+ currentWeather[3] + "\n" 
				+ currentWeather[5];
		// Each icon path is prefixed with a fixed host.
		weatherItem.setLitpic("http://www.google.com" + currentIcon);
		weatherItem.setContent(currentInfo);
		weatherFeed.addItem(weatherItem);
		// Pairs condition[i] and icon[i] with days, highs and lows at i-1, because slot 0 of
		// condition and icon belongs to the current block; the loop reuses the field i and leaves
		// it at 5.
		for (i = 1; i < 5; i++) {
			weatherItem = new WeatherItem();
			weatherItem.setLitpic("http://www.google.com" + icon[i]);
			currentInfo = days[i - 1] + " " + condition[i] + "  最高温: "
					+ highs[i - 1] + "  最低温:" + lows[i - 1];
			weatherItem.setContent(currentInfo);
			weatherFeed.addItem(weatherItem);
		}
		return weatherFeed;
	}

}
