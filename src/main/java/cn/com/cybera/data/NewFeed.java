/*
 * Holds one section's articles in insertion order. getItem reads one by index and throws outside
 * 0..size-1. getAllItemsForListView turns every article into a row of picture URL, title and
 * description.
 */
package cn.com.cybera.data;

import cn.com.dralelin.main.ImageAndText;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one news section, in feed order.
 */
public class NewFeed {

	private List<NewItem> itemlist = new ArrayList<NewItem>();

	public void addItem(NewItem item) {
		itemlist.add(item);
	}

	public NewItem getItem(int location) {
		return itemlist.get(location);
	}

	// 用于listview显示的数据（图片+标题+描述）
	public List<ImageAndText> getAllItemsForListView() {
		// A new list is built on each call, so changes to it never reach itemlist.
		List<ImageAndText> dataArray = new ArrayList<ImageAndText>();
		for (NewItem item : itemlist) {
			dataArray.add(new ImageAndText(item.getLitPic(), item.getTitle(),
					item.getDescription()));
		}
		return dataArray;
	}
}
