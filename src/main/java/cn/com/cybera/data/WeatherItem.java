package cn.com.cybera.data;

/**
 * One row of the weather list: its icon URL and its text.
 */
public class WeatherItem {

	private String litpic;
	private String content;

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
