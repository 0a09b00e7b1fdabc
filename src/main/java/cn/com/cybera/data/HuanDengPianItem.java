package cn.com.cybera.data;

/**
 * The head item (幻灯片) shown at the top of the main screen: an article whose body is its content.
 */
public class HuanDengPianItem extends NewItem {

	private String num;

	public void setBody(String body) {
		setContent(body);
	}

	public void setNum(String num) {
		this.num = num;
	}
}
