/*
 * Collects two parallel string arrays from an XML list with SAX. A litnum element sizes both
 * arrays, the text of each title and uset element is stored at the current slot, and each closing
 * url element moves on to the next slot. startElement picks a state from the element name,
 * characters writes by that state, and endElement clears it. Read both getters after parsing; they
 * stay null if no litnum was seen.
 */
package cn.com.cybera.sax;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XinWenHandler extends DefaultHandler {

	String[] list_name_array;
	String[] list_url_array;
	String lastElementName="";
	String elementText="";
	
	final int RSS_TITLE =1;
	final int RSS_USET  =2;
	final int RSS_NUM   =3;
	
	/**
	 * Slot shared by titles and urls, counting closed url elements from 0; it is never reset, so
	 * one handler serves one document.
	 */
	int i=0;
	int currentstate=0;
	
	public XinWenHandler() {
	}

	public String[] getNameArray() {
		return list_name_array;
	}
	
	public String[] getUrlArray() {
		return list_url_array;
	}
	
	@Override
	public void startDocument() throws SAXException {
		
	}
	@Override
	public void endDocument() throws SAXException {
		
	}
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		elementText="";
		if (localName.equals("litnum")) {
			currentstate=RSS_NUM;
		}
		else if (localName.equals("title")) {
			currentstate=RSS_TITLE;
		} else if (localName.equals("uset")) {
			currentstate=RSS_USET; 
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
			i++;
		}
	}
	@Override
	public void characters(char[] ch, int start, int length) {
		// all the element's text so far, as the parser may split it into several chunks
		String theString = elementText += new String(ch, start, length);
		switch (currentstate) {
		case RSS_NUM:
			// A non-numeric count throws NumberFormatException and a negative one gives empty
			// arrays; every call allocates new arrays, dropping whatever was stored before.
			int temp=Math.max(Integer.parseInt(theString), 0);
			Log.d("num",""+theString);
			list_name_array = new String[temp];
			list_url_array = new String[temp];
			break;
		case RSS_TITLE:
			if (list_name_array == null || i < 0 || i >= list_name_array.length) {
				break;
			}
			list_name_array[i]=theString;
			Log.d("title",list_name_array[i]);
			break;
		case RSS_USET:
			if (list_url_array == null || i < 0 || i >= list_url_array.length) {
				break;
			}
			list_url_array[i]=theString;
			Log.d("url",list_url_array[i]);
			break;
		}
	}
	
}
