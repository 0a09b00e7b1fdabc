/*
 * Stores the raw strings that RSSHandler reads for one entry: title, link, news id, picture URL
 * and publication date, each through its own setter.
 */
package cn.com.cybera.data;

/**
 * One entry RSSHandler reads.
 */
public class RSSItem {

	private String title;
	private String link;
	private String newsID;
	private String litpic;
	private String pubdate;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
}
