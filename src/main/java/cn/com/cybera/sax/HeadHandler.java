/*
 * Parses one slide document with SAX into a single HuanDengPianItem. startElement picks a cursor
 * from the tag name, characters writes non-blank text into the matching field, and endElement
 * clears the cursor. Body text is gathered over the whole document and stored only at endDocument,
 * so getItem returns a complete item only after the parse finishes.
 */
package cn.com.cybera.sax;

import cn.com.cybera.data.HuanDengPianItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 幻灯片解析
 */
public class HeadHandler extends DefaultHandler {

	/**
	 * Created in startDocument, so getItem returns null before any parse.
	 */
	private HuanDengPianItem item;

	private final int TAB_ID = 1;
	private final int TAB_litpic = 2;
	private final int TAB_title = 3;
	private final int TAB_pub = 4;
	private final int TAB_description = 5;
	private final int TAB_body = 6;
	private final int TAB_num = 7;

	/**
	 * -1 means no tracked element; unknown tags leave it unchanged, which after any end tag is -1.
	 */
	private int cursor = -1;
	/**
	 * Never reset between body elements, so text from several body elements ends up in one string.
	 */
	private String bodyTemp ="";
	/** The text of the current element so far, for the fields other than body. */
	private String elementText ="";

	@Override
	public void startDocument() throws SAXException {
		item = new HuanDengPianItem();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Reset for every element so one field's text never carries into the next.
		elementText = "";
		if (qName.equals("id")) {
			cursor = TAB_ID;
		} else if (qName.equals("litpic")) {
			cursor = TAB_litpic;
		} else if (qName.equals("title")) {
			cursor = TAB_title;
		} else if (qName.equals("pub")) {
			cursor = TAB_pub;
		} else if (qName.equals("description")) {
			cursor = TAB_description;
		} else if (qName.equals("body")) {
			cursor = TAB_body;
		} else if (qName.equals("num")) {
			cursor = TAB_num;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String str = new String(ch, start, length);
		// Whitespace-only chunks, such as indentation between tags, never reach a field.
		if(str.trim().equals(""))return;
		
		switch (cursor) {
		case TAB_ID:
			// Fields other than body take all the pieces that the parser delivers for their element.
			item.setId(elementText += str);
			break;
		case TAB_litpic:
			item.setLitPic(elementText += str);
			break;
		case TAB_title:
			item.setTitle(elementText += str);
			break;
		case TAB_pub:
			item.setPub(elementText += str);
			break;
		case TAB_description:
			item.setDescription(elementText += str);
			break;
		case TAB_body:
			// Each chunk is followed by a newline, e.g. chunks "a" and "b" give "a\nb\n".
			bodyTemp +=(str + "\n");
			break;
		case TAB_num:
			item.setNum(elementText += str);
			break;

		default:
			break;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		cursor = -1;
	}

	@Override
	public void endDocument() throws SAXException {
		// The body is written once, after all body text has been seen.
		item.setBody(bodyTemp);
		super.endDocument();
	}

	public HuanDengPianItem getItem() {
		return item;
	}

}
