package com.renmetra.trainingvideo.parse;

import com.renmetra.trainingvideo.globFlags;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes iUserId and planEndDate text straight into globFlags static fields while parsing.
 */
public class planEndDateXMLHandler extends DefaultHandler {
	
	
	private boolean BO_Member = false;
	private boolean iUserId = false;
	private boolean planEndDate = false;

	String localName;
	
	@Override
	public void characters(char[] ch, int start, int length) {
		
		if (iUserId == true) {
			String tempID = new String(ch, start, length);
			System.out.println("iUserId :=" + new String(ch, start, length));
			globFlags.iUserID = tempID;
		}
		// Each text chunk overwrites globFlags.planEndDate, so a split value leaves only its last
		// chunk.
		if (planEndDate == true) {
			String planEndDateString = new String(ch, start, length);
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
		// Flags stay raised until the matching end tag, which lowers them in endElement.
		if (localName.equals("BO_Member")) {
			BO_Member = true;
		} else if (localName.equals("iUserId")) {
			iUserId = true;
		} else if (localName.equals("planEndDate")) {
			planEndDate = true;
		} 
	}
}
