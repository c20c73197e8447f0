/*
 * Parses a subscription reply with SAX into a static SubscriptionSitesList, adding the text of
 * each vReceipt element to the id list and of each success element to the message list.
 * startElement marks that an element has just opened, characters stores the text and raises a flag
 * only for the first chunk after that, and endElement passes currentValue to the list. The list is
 * created when ArrayOfBO_Subscriber opens, so that root must come before its fields.
 */
package com.renmetra.trainingvideo.parse;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SubscriptionXMLHandler extends DefaultHandler implements
		ContentHandler {
	// ===========================================================
	// Fields
	// ===========================================================

	public static String url = null;
	public static SubscriptionSitesList subSitesList = null;
	boolean currentElement = false;
	/**
	 * Both flags start true and only characters() raises them again, so the first vReceipt and
	 * success elements store currentValue even if characters() gave them no text.
	 */
	boolean setSubscribeId = true, setSubscribeMsg = true;
	String currentValue = null;

	String ln = "";

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static SubscriptionSitesList getSitesList() {
		return subSitesList;
	}

	public static void setSitesList(SubscriptionSitesList subSitesList) {
		SubscriptionXMLHandler.subSitesList = subSitesList;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		this.ln = localName;
		// Logs the name of every element that opens, under the tag "Tags".
		Log.d("Tags", ln);
		currentElement = true;

		if (localName.equals("ArrayOfBO_Subscriber")) {
			subSitesList = new SubscriptionSitesList();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		try {
			currentElement = false;
			if (localName.equalsIgnoreCase("vReceipt")) {
				if (setSubscribeId) {
					subSitesList.setSubscribeId(currentValue);

				} else
					subSitesList.setSubscribeId(null);
				setSubscribeId = false;
			}

			if (localName.equalsIgnoreCase("success")) {
				if (setSubscribeMsg) {
					subSitesList.setSubscribeMsg(currentValue);

				} else
					subSitesList.setSubscribeMsg(null);
				setSubscribeMsg = false;

			}

		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		try {
			// currentValue is replaced on every call, including for whitespace between elements,
			// so at an end tag it holds the last chunk received, and a value split across calls
			// keeps only its final part.
			currentValue = new String(ch, start, length);

			if (currentElement) {
				currentValue = new String(ch, start, length);
				if (ln.equals("vReceipt")) {
					setSubscribeId = true;

				}

				else if (ln.equals("success")) {
					setSubscribeMsg = true;

				}

				// Cleared after the first chunk, so later chunks of the same element do not raise
				// a flag again.
				currentElement = false;
			}
		} catch (Exception e) {
		}
	}
}
