package cn.com.cybera.data;

import cn.com.dralelin.main.ImageAndText;

import java.util.ArrayList;
import java.util.List;

/**
 * The current weather and the forecast days, in the order WeatherHandler adds them.
 */
public class WeatherFeed {

	private List<WeatherItem> itemlist = new ArrayList<WeatherItem>();

	public void addItem(WeatherItem item) {
		itemlist.add(item);
	}

	// 用于listview显示的数据（图标+文字）
	public List<ImageAndText> getAllItemsForListView() {
		List<ImageAndText> dataArray = new ArrayList<ImageAndText>();
		for (WeatherItem item : itemlist) {
			dataArray.add(new ImageAndText(item.getLitpic(), null, item.getContent()));
		}
		return dataArray;
	}
}
