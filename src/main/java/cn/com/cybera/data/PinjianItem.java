package cn.com.cybera.data;

/**
 * One picture set of the news picture list: its title, cover picture and the set's address (loc).
 */
public class PinjianItem {

	private String title;
	private String description;
	private String litpic;
	private String loc;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}
}
