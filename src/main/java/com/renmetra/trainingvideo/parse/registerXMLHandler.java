/*
 * Copies a user's id, first name and last name out of a SAX-parsed XML reply into static fields of
 * globFlags. startElement empties the text buffer and raises the flag of a matching element.
 * characters appends each chunk and, while a flag is raised, overwrites the matching global with
 * the buffer so far. endElement lowers the flag again.
 */
package com.renmetra.trainingvideo.parse;

import com.renmetra.trainingvideo.globFlags;
import com.renmetra.trainingvideo.loginAct;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class registerXMLHandler extends DefaultHandler {
	// Boolean Flags

	private boolean BO_Member = false;
	/**
	 * True only while the parser is inside an iUserId element; characters() reads it to decide
	 * where the text goes.
	 */
	private boolean iUserId = false;
	private final boolean vNewPassword = false;
	private final boolean vUserName = false;
	private final boolean iUserType = false;

	private boolean vUserFirstName = false;
	private boolean vUserLastName = false;

	private final boolean vEMail = false;
	private final boolean iMembershipPlan = false;
	private final boolean PlanPrice = false;
	private final boolean PlanStartDate = false;
	private final boolean PlanEndDate = false;
	private final boolean PaymentStatus = false;
	private final boolean TransactionID = false;
	private final boolean SubscriptionId = false;
	private final boolean Type = false;
	private final boolean message = false;
	String resMessage = "";
	String localName;
	/** The text of the element opened last, gathered over characters() calls. */
	StringBuilder text = new StringBuilder();
	loginAct objLoginAct = new loginAct();

	@Override
	public void characters(char[] ch, int start, int length) {

		// Each flag is true only between its element's start and end tags, so text elsewhere is
		// ignored. SAX may deliver one element's text in several calls, so the global takes all
		// the text gathered so far.
		text.append(ch, start, length);
		if (iUserId) {
			// Prints only this chunk, while the global gets the whole buffer: chunks "12" then
			// "34" log "34" but leave iUserID as "1234".
			System.out.println("iUserId :=" + new String(ch, start, length));
			globFlags.iUserID = text.toString();
		}
		if (vUserFirstName) {
			System.out.println("vUserFirstName :=" + new String(ch, start, length));
			globFlags.vUserFirstName = text.toString();
		}
		if (vUserLastName) {
			
			System.out.println("vUserLastName :=" + new String(ch, start, length));
			globFlags.vUserLastName = text.toString();
		}
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Lowering the flag at the closing tag stops text between later elements from overwriting
		// the global.
		if (localName.equals("BO_Member")) {
			BO_Member = false;
		} else if (localName.equals("iUserId")) {
			iUserId = false;
		} else if (localName.equals("vUserFirstName")) {
			vUserFirstName = false;
		}
		if (localName.equals("vUserLastName")) {
			vUserLastName = false;
		}
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		this.localName = localName;
		// Clearing here keeps text of an earlier element out of the next value: after
		// <iUserId>7</iUserId>, a first name Ann is stored as Ann, not 7Ann.
		text.setLength(0);
		if (localName.equals("BO_Member")) {
			BO_Member = true;
		} else if (localName.equals("iUserId")) {
			iUserId = true;
		} else if (localName.equals("vUserFirstName")) {
			vUserFirstName = true;
		} else if (localName.equals("vUserLastName")) {
			vUserLastName = true;
		}
	}

}
