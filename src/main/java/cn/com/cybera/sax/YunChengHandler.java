/*
 * Builds a YunChengFeed of YunChengItem objects from an XML feed with SAX. startDocument creates
 * the feed, each url start element begins a new item, and the id, title, litpic, pub and
 * description elements fill that item's fields through the state chosen in startElement. Each url
 * end element appends the current item to the feed. endElement clears the state, so text between
 * elements is ignored. Call getFeed once parsing has finished.
 */
package cn.com.cybera.sax;

import cn.com.cybera.data.YunChengFeed;
import cn.com.cybera.data.YunChengItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class YunChengHandler extends DefaultHandler {

	YunChengFeed rssFeed;
	/**
	 * Item being filled; it is replaced at each url start and handed to the feed at each url end.
	 */
	YunChengItem rssItem ;

	String lastElementName="";
	String elementText="";
	
	final int RSS_ID =1;
	final int RSS_TITLE  =2;
	final int RSS_LITPIC   =3;
	final int RSS_PUB   =4;
	final int RSS_DESCRIPTION   =5;
	
	int currentstate=0;
	
	public YunChengHandler() {
	}
	
	public YunChengFeed getFeed() {
		return rssFeed;
	}
	
	@Override
	public void startDocument() throws SAXException {
		rssFeed = new YunChengFeed();
		// An item exists from the start, so a channel title before the first url element has a target.
		rssItem = new YunChengItem();
	}
	
	@Override
	public void endDocument() throws SAXException {
		
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		elementText="";
		if (localName.equals("channel")) {
			currentstate=0;
		}
		else if (localName.equals("url")) {
			rssItem = new YunChengItem();
		} else if (localName.equals("title")) {
			currentstate=RSS_TITLE; 
		}
		else if (localName.equals("litpic")) {
			currentstate=RSS_LITPIC; 
		}
		else if (localName.equals("id")) {
			currentstate=RSS_ID; 
		}
		else if (localName.equals("pub")) {
			currentstate=RSS_PUB; 
		}
		else if (localName.equals("description")) {
			currentstate=RSS_DESCRIPTION;
		}
		else {
			currentstate=0;
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		currentstate=0;
		if (localName.equals("url")) {
			rssFeed.addItem(rssItem);
		}
	}
	@Override
	public void characters(char[] ch, int start, int length) {
		// all the element's text so far, as the parser may split it into several chunks
		String theString = elementText += new String(ch, start, length);
		switch (currentstate) {
		case RSS_ID:
			// Each setter runs once per text chunk with all the text gathered so far, so its last
			// call leaves the element's whole text.
			rssItem.setId(theString);
			break;
		case RSS_TITLE:
			rssItem.setTitle(theString);
			break;
		case RSS_PUB:
			rssItem.setPub(theString);
			break;
		case RSS_LITPIC:
			rssItem.setLitpic(theString);
			break;
		case RSS_DESCRIPTION:
			rssItem.setDescription(theString);
			break;
		}
	}
	
}
