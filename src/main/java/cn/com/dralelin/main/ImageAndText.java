/*
 * Fixed row data: a picture URL, a title and some text, set once in the constructor and read
 * through getters. ImageAndNewShow adds a date.
 */
package cn.com.dralelin.main;

/**
 * One list row: picture URL, title and text.
 */
public class ImageAndText {
	private String imageUrl;
	private String title;
	private String content;

	public ImageAndText(String imageUrl, String title, String content) {
		this.imageUrl = imageUrl;
		this.title = title;
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
