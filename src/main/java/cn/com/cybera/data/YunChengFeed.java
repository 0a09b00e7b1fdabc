/*
 * Holds a list of items together with a title and description, counting the items added and
 * turning them into picture, title and description rows for a list view.
 */
package cn.com.cybera.data;

import android.widget.ImageView;

import cn.com.dralelin.main.ImageAndText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class YunChengFeed implements Serializable {

	private static final long serialVersionUID = -7060210544600464481L;
	public String id = null;
	private String title = null;
	private String litpic = null;
	private String pub = null;
	private String description = null;
	private ImageView imView = null;
	/**
	 * Raised only by addItem, so it matches the list size only while the list from getAllItems is
	 * not changed directly.
	 */
	private int itemcount = 0;
	private List<YunChengItem> itemlist;

	public YunChengFeed() {
		itemlist = new Vector<YunChengItem>(0);
	}

	/**
	 * Returns the count after adding, e.g. the third call returns 3.
	 */
	public int addItem(YunChengItem item) {
		itemlist.add(item);
		itemcount++;
		return itemcount;
	}

	public int getItemCount() {
		return itemcount;
	}

	public YunChengItem getItem(int location) {
		// Throws for an index outside the list, as List.get does.
		return itemlist.get(location);
	}

	public List<YunChengItem> getAllItems() {
		return itemlist;
	}

	//  用于listview显示的数据（标题+描述+图片）
	public List<ImageAndText> getAllItemsForListView() {
		// Built anew on each call, one row per item in list order, each holding picture path,
		// title and description.
		List<ImageAndText> dataArray = new ArrayList<ImageAndText>();
		int size = itemlist.size();
		for (int i = 0; i < size; i++) {
			String title = itemlist.get(i).getTitle();
			String description = itemlist.get(i).getDescription();
			String pic = itemlist.get(i).getLitpic();
			ImageAndText test = new ImageAndText(pic, title, description);
			dataArray.add(test);
		}
		return dataArray;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
