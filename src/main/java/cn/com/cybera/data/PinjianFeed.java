package cn.com.cybera.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the news picture list, in list order.
 */
public class PinjianFeed {

	private List<PinjianItem> itemlist = new ArrayList<PinjianItem>();

	public void addItem(PinjianItem item) {
		itemlist.add(item);
	}

	public int getItemCount() {
		return itemlist.size();
	}

	public PinjianItem getItem(int location) {
		return itemlist.get(location);
	}
}
