package cn.com.cybera.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The items RSSHandler reads from a whole news document.
 */
public class RSSFeed {

	private List<RSSItem> itemlist = new ArrayList<RSSItem>();

	public void addItem(RSSItem item) {
		itemlist.add(item);
	}
}
