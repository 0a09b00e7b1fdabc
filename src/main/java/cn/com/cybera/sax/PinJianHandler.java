/*
 * Text is collected only between a litpic start tag and its end tag. Text split across several
 * characters calls is joined into one URL. getFeed returns the list itself, so it holds every URL
 * once parsing has finished.
 */
package cn.com.cybera.sax;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析图集xml: every litpic element of the set document is one picture URL, in document order.
 */
public class PinJianHandler extends DefaultHandler {

	private ArrayList<String> picUrls = new ArrayList<String>();
	private StringBuilder current;

	public ArrayList<String> getFeed() {
		return picUrls;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("litpic")) {
			// A fresh builder for each litpic, so two pictures never share text.
			current = new StringBuilder();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("litpic")) {
			picUrls.add(current.toString());
			// Reset to null so that text outside any litpic element is ignored by characters.
			current = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (current != null) {
			current.append(ch, start, length);
		}
	}
}
