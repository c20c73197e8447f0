/*
 * Reads a member profile reply with SAX and copies the user id, first name and last name into
 * static fields of globFlags as their text arrives. startElement clears the text buffer and raises
 * the flag for the element that opened, characters appends each chunk and, while a flag is up,
 * overwrites the matching globFlags field with all the text so far, and endElement lowers the
 * flag. Text inside vEMail is only printed, never stored.
 */
package com.renmetra.trainingvideo.parse;

import com.renmetra.trainingvideo.globFlags;
import com.renmetra.trainingvideo.loginAct;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class editProfileXMLHandler extends DefaultHandler {
	
	
	private boolean BO_Member = false;
	private boolean iUserId = false;
	private boolean vUserFirstName = false;
	private boolean vUserLastName = false;
	private boolean vEMail = false;
	String resMessage = "";

	loginAct objLoginAct = new loginAct();
	String localName;
	/** The text of the element opened last, gathered over characters() calls. */
	StringBuilder text = new StringBuilder();
	
	@Override
	public void characters(char[] ch, int start, int length) {
		
		// The parser may split a value into several chunks, so each call gives the global all the
		// text gathered so far.
		text.append(ch, start, length);
		if (iUserId == true) {
			// Prints only the current chunk, while the global receives the whole gathered text.
			System.out.println("iUserId :=" + new String(ch, start, length));
			globFlags.iUserID = text.toString();
		}
		if (vUserFirstName == true) {
			System.out.println("vUserFirstName :="
					+ new String(ch, start, length));
			globFlags.vUserFirstName = text.toString();
		}
		if (vUserLastName == true) {
			System.out.println("vUserLastName :="
					+ new String(ch, start, length));
			globFlags.vUserLastName = text.toString();
		}
		if(vEMail == true)
		{
			System.out.println("message :=" + new String(ch, start, length));
		}
	}

	public void endDocument() throws SAXException {

	}

	/**
	 * Lowering a flag here means text after the element, such as indentation, is still appended to
	 * the buffer but no longer written to the global.
	 */
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		if (localName.equals("BO_Member")) {
			BO_Member = false;
		} else if (localName.equals("iUserId")) {
			iUserId = false;
		} else if (localName.equals("vUserFirstName")) {
			vUserFirstName = false;
		}
		if (localName.equals("vUserLastName")) {
			vUserLastName = false;
		} else if (localName.equals("vEMail")) {
			vEMail = false;
		}
	}

	public void startDocument() throws SAXException {

	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		this.localName = localName;
		// Clearing here gives each globFlags field only its own element's text; for example,
		// <iUserId>42</iUserId> leaves globFlags.iUserID as "42".
		text.setLength(0);
		if (localName.equals("BO_Member")) {
			BO_Member = true;
		} else if (localName.equals("iUserId")) {
			iUserId = true;
		} else if (localName.equals("vUserFirstName")) {
			vUserFirstName = true;
		} else if (localName.equals("vUserLastName")) {
			vUserLastName = true;
		}else if (localName.equals("vEMail")) {
			vEMail = true;
		}
	}
}
