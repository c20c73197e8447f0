/*
 * Turns a SAX stream of course records into a MostRecentSitesList held in a static field, so a
 * caller parses with an instance and then reads the result through getSitesList. startElement
 * remembers the open element's name and resets the gathered text, characters appends text and
 * raises a per-field flag when text arrives inside a known element, and endElement hands the
 * gathered text to the matching setter and lowers that flag. A new list is created only when the
 * root element ArrayOfBO_CourseMaster opens, so every field element must come after it.
 */
package com.renmetra.trainingvideo.parse;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MostRecentXMLHandler extends DefaultHandler implements
		ContentHandler {

	// ===========================================================
	// fields
	// ===========================================================

	public static String url = null;
	/**
	 * Static, so one parse's result is shared by all instances and replaced when the next
	 * document's root element opens; it stays null until a root element has been seen.
	 */
	public static MostRecentSitesList recentSitesList = null;
	/**
	 * Each flag is raised by characters() when text arrives inside its element and lowered in
	 * endElement, so an element with no text passes null to its setter instead of an empty string.
	 * setCourseDesc is the exception: startElement raises it, so vDescription always passes buf's
	 * contents.
	 */
	private boolean setCourseId = false, setCourseName = false,
			setCourseImage = false, setCourseRDate = false,
			setCourseDImage = false, setCourseDesc = false,
			setCourseDwldUrl = false, setCustomSuccess = false,
			setCourseDuration = false, setCourseCount = false,
			setVideoCount = false;
	/**
	 * Holds the vDescription text across chunks; it is emptied only after a vDescription end tag
	 * is handled, so one description never runs into the next.
	 */
	StringBuilder buf = new StringBuilder();
	/**
	 * Text gathered since the most recent start tag: reset to empty there and appended to in
	 * characters().
	 */
	String currentValue = null;

	/**
	 * Local name of the element whose text is being read; empty between an end tag and the next
	 * start tag.
	 */
	String ln = "";
	int cnt = 0;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MostRecentSitesList getSitesList() {
		return recentSitesList;
	}

	public static void setSitesList(MostRecentSitesList recentSitesList) {
		MostRecentXMLHandler.recentSitesList = recentSitesList;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		this.ln = localName;
		// Resetting here drops the whitespace that was appended after the previous end tag, so a
		// value holds only its own element's text.
		currentValue = "";

		// Opening the root element starts a fresh list and discards the result of any earlier
		// parse.
		if (localName.equals("ArrayOfBO_CourseMaster")) {
			recentSitesList = new MostRecentSitesList();
		}

		// Raised here rather than in characters(), so even an empty vDescription passes a string,
		// not null, at its end tag.
		if (localName.equalsIgnoreCase("vDescription")) {
			setCourseDesc = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Text after an end tag, such as indentation, belongs to no field.
		ln = "";
		try {
			// Example: for <iCourseId>42</iCourseId>, characters() has left currentValue as "42"
			// and raised setCourseId, so "42" is passed on and the flag is lowered for the next
			// record.
			if (localName.equalsIgnoreCase("iCourseId")) {
				if (setCourseId) {
					recentSitesList.setCourseId(currentValue);

				} else
					recentSitesList.setCourseId(null);
				setCourseId = false;
			}

			if (localName.equalsIgnoreCase("vCourseName")) {
				if (setCourseName) {
					recentSitesList.setCourseName(currentValue);

				} else
					recentSitesList.setCourseName(null);
				setCourseName = false;

			} else if (localName.equalsIgnoreCase("vSmalliPadImage")) {
				if (setCourseImage) {
					recentSitesList.setCourseImage(currentValue);

				} else
					recentSitesList.setCourseImage(null);
				setCourseImage = false;

			} else if (localName.equalsIgnoreCase("dReleaseDate")) {
				if (setCourseRDate) {
					recentSitesList.setCourseRDate(currentValue);

				} else
					recentSitesList.setCourseRDate(null);
				setCourseRDate = false;

			} else if (localName.equalsIgnoreCase("vDetailImage")) {
				if (setCourseDImage) {
					recentSitesList.setCourseDImage(currentValue);

				} else
					recentSitesList.setCourseDImage(null);
				setCourseDImage = false;

			} else if (localName.equalsIgnoreCase("vDescription")) {
				if (setCourseDesc) {
					// buf, not currentValue, carries the description; clearing it afterwards
					// readies it for the next record.
					recentSitesList.setCourseDesc(buf.toString());
					buf.setLength(0);
				} else
					recentSitesList.setCourseDesc(null);
				setCourseDesc = false;

			} else if (localName.equalsIgnoreCase("vDownLoadURL")) {
				if (setCourseDwldUrl) {
					recentSitesList.setCourseDwldUrl(currentValue);

				} else
					recentSitesList.setCourseDwldUrl(null);
				setCourseDwldUrl = false;

			} else if (localName.equalsIgnoreCase("vDuration")) {
				if (setCourseDuration) {
					recentSitesList.setCourseDuration(currentValue);

				} else
					recentSitesList.setCourseDuration(null);
				setCourseDuration = false;

			} else if (localName.equalsIgnoreCase("TotalCourseCount")) {
				if (setCourseCount) {
					recentSitesList.setCourseCount(currentValue);

				} else
					recentSitesList.setCourseCount(null);
				setCourseCount = false;

			} else if (localName.equalsIgnoreCase("TotalVideoCount")) {
				if (setVideoCount) {
					recentSitesList.setVideoCount(currentValue);

				} else
					recentSitesList.setVideoCount(null);
				setVideoCount = false;

			} else if (localName.equalsIgnoreCase("success")) {
				if (setCustomSuccess) {
					recentSitesList.setSuccess(currentValue);

				} else
					recentSitesList.setSuccess(null);
				setCustomSuccess = false;

			}

		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		try {
			// The parser may split one text node over several calls. currentValue gathers the
			// chunks since the last start tag, and vDescription appends every chunk to buf.
			currentValue += new String(ch, start, length);

			// Names are matched case-sensitively here. Raising a flag only records that text
			// arrived; the text itself stays in currentValue.
			if (ln.equals("iCourseId")) {
				setCourseId = true;

			} else if (ln.equals("vCourseName")) {
				setCourseName = true;

			} else if (ln.equals("vSmalliPadImage")) {
				setCourseImage = true;

			} else if (ln.equals("dReleaseDate")) {
				setCourseRDate = true;

			} else if (ln.equals("vDetailImage")) {
				setCourseDImage = true;

			} else if (ln.equals("vDescription")) {

				// Appends this chunk one character at a time, covering ch[start] up to ch[start +
				// length - 1].
				if (buf != null) {
					for (int i = start; i < (start + length); i++) {
						buf.append(ch[i]);
					}
				}
			} else if (ln.equals("vDownLoadURL")) {
				setCourseDwldUrl = true;

			} else if (ln.equals("vDuration")) {
				setCourseDuration = true;

			} else if (ln.equals("TotalCourseCount")) {
				setCourseCount = true;

			} else if (ln.equals("TotalVideoCount")) {
				setVideoCount = true;

			} else if (ln.equals("success")) {
				setCustomSuccess = true;

			}
		} catch (Exception e) {
		}
	}
}
