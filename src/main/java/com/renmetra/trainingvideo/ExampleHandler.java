/*
 * Parses a login response with SAX and copies selected element texts into shared static state as
 * the parser streams events. startElement clears the text buffer and raises the flag for a
 * recognised element name. characters appends each chunk and rewrites the matching globFlags field
 * or resMessage from the whole buffer. endElement lowers the flag again. endDocument runs last and
 * publishes the gathered message to loginAct.responseMessage, so that value is set only after the
 * whole document has been read.
 */
package com.renmetra.trainingvideo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the login service response; stores the user id, message,
 * expiry, payment status and subscription id in the global flags.
 */
public class ExampleHandler extends DefaultHandler {

	/**
	 * Each boolean marks that the parser is inside the element of the same name; only the
	 * non-final ones can ever be switched by startElement and endElement.
	 */
	private boolean BO_Member = false;

	private boolean iUserId = false;
	private boolean vPassword = false;
	private final boolean vNewPassword = false;
	private final boolean vUserName = false;
	private final boolean iUserType = false;
	private final boolean vUserFirstName = false;
	private final boolean vUserLastName = false;
	private final boolean vEMail = false;
	private final boolean iMembershipPlan = false;
	private final boolean PlanPrice = false;
	private final boolean PlanStartDate = false;
	private final boolean PlanEndDate = false;
	private boolean PaymentStatus = false;
	private final boolean TransactionID = false;
	private boolean SubscriptionId = false;
	private boolean IsExpireDate = false;
	private final boolean Type = false;
	private boolean message = false;
	String localName;
	/**
	 * Holds the message element text until endDocument; it stays empty when the response has no
	 * message element.
	 */
	String resMessage = "";
	/** The text of the element opened last, gathered over characters() calls. */
	StringBuilder text = new StringBuilder();

	loginAct objLoginAct = new loginAct();

	public ExampleHandler() {
	}

	public void characters(char[] ch, int start, int length) {
		// Text may come in several chunks: each field takes all the text gathered so far.
		text.append(ch, start, length);
		// These checks are separate ifs, but startElement raises one flag per element, so for flat
		// elements only one branch runs per chunk.
		if (iUserId) {
			String tempID = text.toString();
			System.out.println("iUserId :=" + new String(ch, start, length));
			// Overwritten on every chunk, so after the last chunk it holds the full element text
			// rather than just the final piece.
			globFlags.iUserID = tempID;
		} if (message) {
			String rmsg = text.toString();
			System.out.println("message :=" + rmsg);
			resMessage = rmsg;
		}

		if (IsExpireDate) {
			String isExpireDateString = text.toString();
			System.out.println("isExpireDate :=" + new String(ch, start, length));
			// Any value but "no" (case ignored) sets the flag to true; a value split as "n" then
			// "o" still ends false, because the last check sees the whole buffer.
			if (isExpireDateString.equalsIgnoreCase("no")) {
				globFlags.isExpireDate = false;
			} else {
				globFlags.isExpireDate = true;
			}
		}

		if (PaymentStatus) {
			String paymentStatusString = text.toString();
			System.out.println("PaymentStatus :=" + new String(ch, start, length));
			// Only "cancel", ignoring case, marks the subscription canceled; every other status
			// resets the flag to false.
			if (paymentStatusString.equalsIgnoreCase("cancel")) {
				globFlags.isCanceled = true;
			} else {
				globFlags.isCanceled = false;
			}
		}

		if (SubscriptionId) {
			String SubscriptionIdString = text.toString();
			System.out.println("SubscriptionId :=" + new String(ch, start, length));
			globFlags.vSubscriptonID = SubscriptionIdString;
			// Receiving any subscription id also turns the global bottom bar flag off.
			globFlags.isBottombar = false;
		}

	}

	public void endDocument() throws SAXException {
		// Runs after all elements, so it publishes the last message text read, or an empty string
		// if there was none.
		loginAct.responseMessage = resMessage;
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

		// Lowering the flag stops later text, such as whitespace between elements, from
		// overwriting the value already stored.
		if (localName.equals("BO_Member")) {
			BO_Member = false;
		} else if (localName.equals("iUserId")) {
			iUserId = false;
		} else if (localName.equals("vPassword")) {
			vPassword = false;
		}else if (localName.equals("message")) {
			message = false;
		}else if (localName.equals("IsExpireDate")) {
			IsExpireDate = false;
		} else if (localName.equals("PaymentStatus")) {
			PaymentStatus = false;
		} else if (localName.equals("SubscriptionId")) {
			SubscriptionId = false;
		}
	}

	public void startDocument() throws SAXException {

	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		this.localName = localName;
		// Clearing here keeps the text of the previous element out of the next element's value.
		text.setLength(0);

		if (localName.equals("BO_Member")) {
			BO_Member = true;
		} else if (localName.equals("iUserId")) {
			iUserId = true;
		} else if (localName.equals("vPassword")) {
			vPassword = true;
		} else if (localName.equals("message")) {
			message = true;
		}else if (localName.equals("IsExpireDate")) {
			IsExpireDate = true;
		} else if (localName.equals("PaymentStatus")) {
			PaymentStatus = true;
		} else if (localName.equals("SubscriptionId")) {
			SubscriptionId = true;
		}
	}
}
