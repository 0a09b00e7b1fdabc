/*
 * Reads tab elements, each with name and url children, into Holder objects during a SAX parse.
 * setUrl, called after the parse, copies each url into a Constant field chosen by an exact match
 * on the tab's name. Text for name and url is gathered in a buffer that restarts at every start
 * tag.
 */
package cn.com.cybera.sax;

import cn.com.dralelin.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ServiceXMLHandler extends DefaultHandler {
	
	/**
	 * The tab being filled; setUrl also reuses it as its loop variable.
	 */
	private Holder holder;
	/**
	 * Created in startDocument, so setUrl needs a finished parse first.
	 */
	private List<Holder> list;

	private final int NAME = 1;
	private final int HTTPURL = 2;

	private int cursor = 0;
	/** The text of the current element so far. */
	private String elementText = "";

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<Holder>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Restarts the buffer, so each name or url element's text is kept apart.
		elementText = "";
		if (localName.equals("tab")) {
			holder = new Holder();
			// A new tab clears the cursor, so text before its first name or url is ignored.
			cursor = 0;
		} else if (localName.equals("name")) {
			cursor = NAME;
		} else if (localName.equals("url")) {
			cursor = HTTPURL;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// The cursor is not cleared on end tags. Later non-whitespace text before the next tracked
		// tag is added to the same field, while whitespace-only chunks are skipped.
		switch (cursor) {
		case NAME:
			String name = new String(ch, start, length);
			if (name.trim().equals(""))
				return;
			holder.name = elementText += name;
			break;
		case HTTPURL:
			String httpUrl = new String(ch, start, length);
			if (httpUrl.trim().equals(""))
				return;
			holder.url = elementText += httpUrl;
			break;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("tab")) {
			// Added once the tab closes, whether or not its name and url were set.
			list.add(holder);
		}
	}

	@Override
	public void endDocument() throws SAXException {

	}

	/**
	 * Returns true when any tab was parsed, even if none matched; unknown names are skipped, later
	 * tabs with the same name overwrite earlier ones, and a tab with no name text has a null name,
	 * so equals throws on it.
	 */
	public boolean setUrl() {
		boolean result = false;
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				holder = list.get(i);
				if (holder.name.equals("新闻栏目")) {
					Constant.XINWEN_XML = holder.url;
				} else if (holder.name.equals("资讯栏目")) {
					Constant.ZIXUN_XML = holder.url;
				} else if (holder.name.equals("新闻图片")) {
					Constant.PINJIAN_XML = holder.url;
				} else if (holder.name.equals("幻灯片")) {
					Constant.HUANDENGPIAN_XML = holder.url;
				} else if (holder.name.equals("GIF广告")) {
					Constant.URL_GIF = holder.url;
				} 
			}
			result = true;
		}
		return result;
	}

	/**
	 * An inner class whose private fields the outer handler reads and writes directly.
	 */
	public class Holder {
		private String name;
		private String url;
	}
}
