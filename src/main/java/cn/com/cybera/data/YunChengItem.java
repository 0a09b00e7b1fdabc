package cn.com.cybera.data;

/**
 * One entry of an info or fortune list: an article whose picture is read and set as litpic.
 */
public class YunChengItem extends NewItem {

	private static final long serialVersionUID = 1L;

	public String getLitpic() {
		return getLitPic();
	}

	public void setLitpic(String litpic) {
		setLitPic(litpic);
	}
}
