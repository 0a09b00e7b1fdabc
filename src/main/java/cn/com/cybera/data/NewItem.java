/*
 * Holds one article's id, picture URL, title, publication text, description and content. All are
 * strings and stay null until their setter is called. HuanDengPianItem and YunChengItem build on
 * it: the head item stores its body as content, and a list entry exposes the picture as litpic.
 */
package cn.com.cybera.data;

import java.io.Serializable;

/**
 * One news article of a section feed.
 */
public class NewItem implements Serializable {

	/**
	 * A fixed stream version: data serialized earlier still reads back as long as the fields stay
	 * the same.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String litPic;
	private String title;
	private String pub;
	private String description;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLitPic() {
		return litPic;
	}

	public void setLitPic(String litPic) {
		this.litPic = litPic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPub() {
		return pub;
	}

	public void setPub(String pub) {
		this.pub = pub;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
