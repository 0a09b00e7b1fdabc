/*
 * Parses a news list into an RSSFeed holding one RSSItem per url element, taking title, loc as the
 * link, id, litpic and pub. startElement sets a state from the tag name, and characters stores the
 * chunk in the matching field and then sets the state to 0. endElement only adds the item at each
 * closing url tag, so the state is not cleared there.
 */
package cn.com.cybera.sax;

import cn.com.cybera.data.RSSFeed;
import cn.com.cybera.data.RSSItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析整个新闻xml
 *
 */
public class RSSHandler extends DefaultHandler
{
	RSSFeed rssFeed;
	RSSItem rssItem;
	String lastElementName = "";
	
	final int RSS_TITLE = 1;
	final int RSS_LINK = 2;
	final int RSS_ID = 3;
	final int RSS_LITPIC =4;
	final int RSS_PUBDATE = 5;
	/**
	 * 0 means text is ignored; a channel tag or any unknown tag sets it back to 0.
	 */
	int currentstate = 0;
	public RSSHandler()
	{}

	public RSSFeed getFeed()
	{
		return rssFeed;
	}

	@Override
	public void startDocument() throws SAXException
	{
		rssFeed = new RSSFeed();
		// An item exists before the first url, so fields that appear earlier have a target.
		rssItem = new RSSItem();
	}

	@Override
	public void endDocument() throws SAXException
	{
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException
	{
		if (localName.equals("channel"))
		{
			// Returns early so a channel tag never creates an item.
			currentstate = 0;
			return;
		}

		if (localName.equals("url"))
		{
			rssItem = new RSSItem();
		} 
		else if(localName.equals("title") )
			currentstate = RSS_TITLE;
		else if(localName.equals("loc") )
			currentstate = RSS_LINK;
		else if(localName.equals("litpic") )
			currentstate = RSS_LITPIC;
		else if(localName.equals("id") )
			currentstate = RSS_ID;
		else if(localName.equals("pub") )
			currentstate = RSS_PUBDATE;
		else
			currentstate = 0;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException
	{
		if (localName.equals("url"))
		{
			// Adds the current object; the next url start replaces it.
			rssFeed.addItem(rssItem);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		String theString = new String(ch, start, length);
		// Each field keeps only the first chunk, e.g. a title sent as "A" then "&B" stores "A". An
		// empty tracked element leaves its state set, so the next text, even whitespace between
		// tags, goes into that field.
		switch (currentstate)
		{
			case RSS_TITLE:
				rssItem.setTitle(theString);
				currentstate = 0;
				break;
			case RSS_LINK:
				rssItem.setLink(theString);
				currentstate = 0;
				break;
			case RSS_ID:
				rssItem.setNewsID(theString);
				currentstate = 0;
				break;		
			case RSS_LITPIC:
				rssItem.setLitpic(theString);
				currentstate = 0;
				break;
			case RSS_PUBDATE:
				rssItem.setPubdate(theString);
				currentstate = 0;
				break;
		}
	}
}
