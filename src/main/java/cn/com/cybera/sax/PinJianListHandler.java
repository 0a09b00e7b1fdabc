/*
 * Parses a picture news list into a PinjianFeed holding one PinjianItem per url element.
 * startElement resets the text buffer and picks a state from the tag name, characters sets title,
 * description, picture or location from the text gathered so far, and endElement clears the state
 * and adds the item at each closing url tag. The pub element is recognized, but its text is never
 * stored.
 */
package cn.com.cybera.sax;

import cn.com.cybera.data.PinjianFeed;
import cn.com.cybera.data.PinjianItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析新闻图片列表xml
 * 
 */
public class PinJianListHandler extends DefaultHandler
{
	final int RSS_TITLE = 1;
	final int RSS_DESCRIPTION = 2;
	final int RSS_LITPIC =3;
	final int RSS_LOC = 4;
	final int RSS_PUB = 5;
	PinjianFeed pinjianFeed = null;
	/**
	 * Created in startDocument too, so tracked elements before the first url element have a target.
	 */
	PinjianItem pinjianItem = null;
	/**
	 * 0 means no field is tracked; unknown tags set it back to 0.
	 */
	int currentstate = 0;
	/** The text of the current element so far. */
	String elementText = "";
	public PinJianListHandler()
	{
	}
	public PinjianFeed getFeed()
	{
		return pinjianFeed;
	}

	@Override
	public void startDocument() throws SAXException
	{
		pinjianFeed = new PinjianFeed();
		pinjianItem = new PinjianItem();
	}

	@Override
	public void endDocument() throws SAXException
	{
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException
	{
		// The buffer restarts at each tag, so each element's text starts empty.
		elementText = "";
		if (localName.equals("url")){
			pinjianItem = new PinjianItem();
		} else if(localName.equals("description") )
			currentstate = RSS_DESCRIPTION;
		else if(localName.equals("litpic") )
			currentstate = RSS_LITPIC;
		else if(localName.equals("loc") )
			currentstate = RSS_LOC;
		else if(localName.equals("title") )
			currentstate = RSS_TITLE;
		else if(localName.equals("pub") )
			currentstate = RSS_PUB;
		else
			currentstate = 0;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException
	{
		currentstate = 0;
		if (localName.equals("url"))
		{
			// The same object stays current until the next url start replaces it.
			pinjianFeed.addItem(pinjianItem);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		// Each field takes all the text chunks of its element; the state returns to 0 at its end tag.
		String theString = elementText += new String(ch, start, length);
		switch (currentstate)
		{
			case RSS_TITLE:
				pinjianItem.setTitle(theString);
				break;
			case RSS_DESCRIPTION:
				pinjianItem.setDescription(theString);
				break;
			case RSS_LITPIC:
				pinjianItem.setLitpic(theString);
				break;
			case RSS_LOC:
				pinjianItem.setLoc(theString);
				break;
			case RSS_PUB:
				// Clearing the state on pub's first chunk means no pub text is stored and later
				// chunks of it are dropped.
				currentstate = 0;
				break;
		}
	}
}
