package cn.com.cybera.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析文章正文: collects the text of the article document's body element, all its chunks.
 */
public class YunChengContentHandler extends DefaultHandler {

	private StringBuilder body;
	private boolean inBody = false;

	/**
	 * The article's text, or null when the document has no body element.
	 */
	public String getFeed() {
		return body == null ? null : body.toString();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("body")) {
			body = new StringBuilder();
			inBody = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("body")) {
			inBody = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (inBody) {
			body.append(ch, start, length);
		}
	}
}
