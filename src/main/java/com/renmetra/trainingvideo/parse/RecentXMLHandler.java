/*
 * Builds a RecentSitesList from a SAX stream of recent-history records and keeps it in a static
 * field, where callers fetch it with getSitesList after the parse. startElement records which
 * element is open and clears the gathered text, characters appends text and raises the flag for
 * that element, and endElement passes the text to the matching RecentSitesList setter and lowers
 * the flag. A fresh list is made only when ArrayOfBO_RecentHistory opens, so that root must come
 * before any field element. Values from WatchedandAvailableVideo elements fill a list of their
 * own.
 */
package com.renmetra.trainingvideo.parse;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RecentXMLHandler extends DefaultHandler implements  ContentHandler{
	// ===========================================================
	  // Fields
	  // ===========================================================

	public static String url = null;
	/**
	 * Shared by all instances and replaced each time a document's root element opens.
	 */
	public static RecentSitesList recentSitesList = null;
	/**
	 * The flags record that an element had text. All but setCourseDesc start false and are raised
	 * only in characters(), so an element without text takes the else branch in endElement.
	 */
	private boolean setCourseId = false, setCourseName = false, setCourseImage = false, setCourseRDate = false, setCourseDImage = false,
			setCourseDesc = false, setCourseDwldUrl = false, setCustomSuccess = false, setCourseDuration = false, setCourseCount = false, setVideoCount = false,
			setWatchedandAvailableVideoA =false;
	/**
	 * Gathers vDescription text across chunks; cleared only after its end tag.
	 */
	StringBuilder buf = new StringBuilder();
	String currentValue = null;

	/**
	 * Name of the element currently receiving text; cleared at each end tag.
	 */
	String ln = "";
	int cnt =0;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static RecentSitesList getSitesList() {
		return recentSitesList;
	}

	public static void setSitesList(RecentSitesList recentSitesList) {
		RecentXMLHandler.recentSitesList = recentSitesList;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		this.ln = localName;
		// Starting empty means currentValue holds only the text that follows this tag.
		currentValue = "";

		// Root element: a new list replaces any list left from an earlier parse.
		if(localName.equals("ArrayOfBO_RecentHistory")){
			recentSitesList = new RecentSitesList();
		}

		// Raised at the start tag, so a description with no text still passes buf's empty contents
		// instead of null.
		if (localName.equalsIgnoreCase("vDescription")) {
			setCourseDesc = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Text after an end tag, such as indentation, belongs to no field.
		ln = "";
		try {
			// Example: <iCourseId>7</iCourseId> leaves currentValue as "7" and setCourseId true,
			// so "7" is appended to the id list and the flag drops back to false.
			if (localName.equalsIgnoreCase("iCourseId")) {
				if(setCourseId){
					recentSitesList.setCourseId(currentValue);

				}else
					recentSitesList.setCourseId(null);
				setCourseId = false;
			}


			if (localName.equalsIgnoreCase("vCourseName")) {
				if(setCourseName){
					recentSitesList.setCourseName(currentValue);

				}else
					recentSitesList.setCourseName(null);
				setCourseName = false;

			} else if (localName.equalsIgnoreCase("vSmalliPadImage")) {
				if(setCourseImage){
					recentSitesList.setCourseImage(currentValue);

				}else
					recentSitesList.setCourseImage(null);
				setCourseImage = false;

			} else if (localName.equalsIgnoreCase("LastActivity")) {
				if(setCourseRDate){
					recentSitesList.setCourseRDate(currentValue);

				}else
					recentSitesList.setCourseRDate(null);
				setCourseRDate = false;

			} else if (localName.equalsIgnoreCase("vDetailImage")) {
				if(setCourseDImage){
					recentSitesList.setCourseDImage(currentValue);

				}else
					recentSitesList.setCourseDImage(null);
				setCourseDImage = false;

			} else if (localName.equalsIgnoreCase("vDescription")) {
				if(setCourseDesc){
					// buf, not currentValue, carries the description; clearing it keeps each
					// record's text separate.
					recentSitesList.setCourseDesc(buf.toString());
					buf.setLength(0);
				}else
					recentSitesList.setCourseDesc(null);
				setCourseDesc = false;

			}else if (localName.equalsIgnoreCase("vDownLoadURL")) {
				if(setCourseDwldUrl){
					recentSitesList.setCourseDwldUrl(currentValue);

				}else
					recentSitesList.setCourseDwldUrl(null);
				setCourseDwldUrl = false;

			}else if (localName.equalsIgnoreCase("vDuration")) {
				if(setCourseDuration){
					recentSitesList.setCourseDuration(currentValue);

				}else
					recentSitesList.setCourseDuration(null);
				setCourseDuration = false;

			}else if (localName.equalsIgnoreCase("TotalCourseCount")) {
				if(setCourseCount){
					recentSitesList.setCourseCount(currentValue);

				}else
					recentSitesList.setCourseCount(null);
				setCourseCount = false;

			}else if (localName.equalsIgnoreCase("TotalVideoCount")) {
				if(setVideoCount){
					recentSitesList.setVideoCount(currentValue);

				}else
					recentSitesList.setVideoCount(null);
				setVideoCount = false;

			}else if (localName.equalsIgnoreCase("success")) {
				if(setCustomSuccess){
					recentSitesList.setSuccess(currentValue);

				}else
					recentSitesList.setSuccess(null);
				setCustomSuccess = false;

				}
			else if (localName.equalsIgnoreCase("WatchedandAvailableVideo")) {
				if(setWatchedandAvailableVideoA){
					recentSitesList.setWatchedandAvailableVideoA(currentValue);

				}else
					recentSitesList.setWatchedandAvailableVideoA(null);
				setWatchedandAvailableVideoA = false;

				}

		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		try {
			// currentValue gathers every chunk of a split text node since the last start tag.
			// vDescription keeps its chunks in buf.
			currentValue += new String(ch, start, length);

			// An exact, case-sensitive match, while endElement ignores case, so a tag must use
			// this exact spelling for its value to be kept.
			if(ln.equals("iCourseId")){
				setCourseId = true;

			}else if(ln.equals("vCourseName")){
				setCourseName = true;

			}else if(ln.equals("vSmalliPadImage")){
				setCourseImage = true;

			}else if(ln.equals("LastActivity")){
				setCourseRDate = true;

			}else if(ln.equals("vDetailImage")){
				setCourseDImage = true;

			}else if(ln.equals("vDescription")){

				// Appends this chunk of the description one character at a time.
				if (buf != null) {
					for (int i = start; i < (start + length); i++) {
						buf.append(ch[i]);
					}
				}
			}else if(ln.equals("vDownLoadURL")){
				setCourseDwldUrl = true;

			}else if(ln.equals("vDuration")){
				setCourseDuration = true;

			}else if(ln.equals("TotalCourseCount")){
				setCourseCount = true;

			}else if(ln.equals("TotalVideoCount")){
				setVideoCount = true;

			}else if(ln.equals("success")){
				setCustomSuccess = true;

			}
			else if(ln.equals("WatchedandAvailableVideo")){
				setWatchedandAvailableVideoA = true;

			}

		} catch (Exception e) {
		}
	}

}
