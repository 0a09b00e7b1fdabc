package cn.com.dralelin.main;

/**
 * One entry of the main screen's menu: icon and title.
 */
public class MemuBean {
	private int icon;
	private String title;

	public MemuBean(int icon, String title) {
		this.icon = icon;
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
}
