/*
 * Pulls the user id and the plan end date out of a SAX member reply into static fields of
 * globFlags. startElement clears the buffer and raises the flag of the element it opens,
 * characters appends each chunk and writes the buffer to globFlags while that flag is up, and
 * endElement lowers the flag so whitespace that follows is not written.
 */
package com.renmetra.trainingvideo.parse;

import com.renmetra.trainingvideo.globFlags;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class planEndDateXMLHandler extends DefaultHandler {
	
	
	private boolean BO_Member = false;
	private boolean iUserId = false;
	private boolean planEndDate = false;

	String localName;
	/** The text of the element opened last, gathered over characters() calls. */
	StringBuilder text = new StringBuilder();
	
	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
		// Example: if the id arrives as chunks "10" and "25", the global is set to "10" and then
		// to "1025", so it ends up holding the whole id.
		if (iUserId == true) {
			String tempID = text.toString();
			System.out.println("iUserId :=" + new String(ch, start, length));
			globFlags.iUserID = tempID;
		}
		// The text may come in several chunks, so globFlags.planEndDate takes all the text
		// gathered so far.
		if (planEndDate == true) {
			String planEndDateString = text.toString();
			System.out.println("planEndDate :="
					+ planEndDateString);
			globFlags.planEndDate = planEndDateString;
		}
	}

	public void endDocument() throws SAXException {

	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		if (localName.equals("BO_Member")) {
			BO_Member = false;
		} else if (localName.equals("iUserId")) {
			iUserId = false;
		} else if (localName.equals("planEndDate")) {
			planEndDate = false;
		}
	}

	public void startDocument() throws SAXException {

	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		this.localName = localName;
		// Reset so each element's text starts empty and never carries text over from the element
		// before.
		text.setLength(0);
		if (localName.equals("BO_Member")) {
			BO_Member = true;
		} else if (localName.equals("iUserId")) {
			iUserId = true;
		} else if (localName.equals("planEndDate")) {
			planEndDate = true;
		} 
	}
}
