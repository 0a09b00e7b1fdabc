package cn.com.dralelin.main;

/**
 * One row of ImageAndNewShowAdapter: picture URL, title, text and date.
 */
public class ImageAndNewShow extends ImageAndText {
	private String pubDate;

	public ImageAndNewShow(String imageUrl, String title, String content, String pubDate) {
		super(imageUrl, title, content);
		this.pubDate = pubDate;
	}

	public String getPubDate() {
		return pubDate;
	}
}
