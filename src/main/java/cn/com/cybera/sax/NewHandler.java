/*
 * Parses a news document into a NewFeed holding one NewItem per url element. startElement sets a
 * state from the tag name, characters writes text into the field for that state, and endElement
 * clears the state. Id, title, picture and date fields are updated on every chunk, while
 * description and content are built up in their own buffers and written only at their end tags.
 * The closing url tag adds the current item to the feed.
 */
package cn.com.cybera.sax;

import cn.com.cybera.data.NewFeed;
import cn.com.cybera.data.NewItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析具体新闻
 *
 */
public class NewHandler extends DefaultHandler
{
	NewItem newItem;
	NewFeed newFeed;
	int time =0;
	/**
	 * Reset when each description starts and written to the item when that description ends.
	 */
	private String elementDes ;
	final int RSS_ID = 1;
	final int RSS_LITPIC =2;
	final int RSS_TITLE =3;
	final int RSS_PUB = 4;
	final int RSS_DESCRIPTION = 5;
	final int RSS_CONTENT = 6;
	/**
	 * 0 means text is ignored; every end tag returns it to 0.
	 */
	int currentstate = 0;
	private String elementValue ;
	/** The text of the current single-valued element so far. */
	private String elementText = "";
	public NewHandler()
	{
	}
	public NewFeed getFeed()
	{
		return newFeed;
	}

	@Override
	public void startDocument() throws SAXException
	{
		newFeed = new NewFeed();
		// An item exists before the first url, so fields that appear earlier have a target.
		newItem = new NewItem();
		elementValue = "";
		elementDes = "";
	}

	@Override
	public void endDocument() throws SAXException
	{
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException
	{
		elementText = "";
		if (localName.equals("url"))
		{
			// A new object for each entry; the previous one is already in the feed.
			newItem = new NewItem();
		}
		else if (localName.equals("content"))
		{
			currentstate = RSS_CONTENT;
			// Content text is kept untrimmed, whitespace included, until its end tag.
			elementValue = "";
		}else if(localName.equals("id") )
			currentstate = RSS_ID;
		else if(localName.equals("title") )
			currentstate = RSS_TITLE;
		else if(localName.equals("litpic") )
			currentstate = RSS_LITPIC;
		else if(localName.equals("pub") )
			currentstate = RSS_PUB;
		else if(localName.equals("description") )
		{
			currentstate = RSS_DESCRIPTION;
			elementDes ="";
		}
		else
			currentstate = 0;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException
	{
		// Clearing on every end tag drops text that sits between elements.
		currentstate = 0;
		if(localName.equals("content"))
		{
			currentstate = 0;
			newItem.setContent(elementValue);
		}
		else if(localName.equals("description"))
		{
			currentstate = 0;
			newItem.setDescription(elementDes);
		}

		else if (localName.equals("url"))
		{
			// Adds the current object itself, so fields that appear after this tag and before the
			// next url still change the added item.
			newFeed.addItem(newItem);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		String theString = new String(ch, start, length);
		// States without a case, including 0, drop the chunk.
		switch (currentstate)
		{
			case RSS_ID:
				// Single-valued fields take all the chunks of their element, which the parser may
				// split, for example around an entity reference.
				newItem.setId(elementText += theString);
				break;
			case RSS_LITPIC:
				newItem.setLitPic(elementText += theString);
				break;
			case RSS_TITLE:
				newItem.setTitle(elementText += theString);
				break;
			case RSS_PUB:
				newItem.setPub(elementText += theString);
				break;
			case RSS_DESCRIPTION:
				elementDes+=theString;
				currentstate = RSS_DESCRIPTION;
				break;
			case RSS_CONTENT:
				elementValue+=(theString);
				currentstate = RSS_CONTENT;
				break;
		}
	}
}
