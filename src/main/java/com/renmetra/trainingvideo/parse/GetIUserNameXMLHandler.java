/*
 * Reads a member record from a SAX stream and copies the user's first and last names into static
 * fields of globFlags as their text arrives. startElement sets a flag for BO_Member, iUserId,
 * vUserFirstName or vUserLastName and empties the text buffer; characters appends each chunk and,
 * while a name flag is set, writes the whole text so far; endElement clears the flag. The user id
 * is only printed to standard output.
 */
package com.renmetra.trainingvideo.parse;

import com.renmetra.trainingvideo.globFlags;
import com.renmetra.trainingvideo.loginAct;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetIUserNameXMLHandler extends DefaultHandler 
{
private boolean BO_Member = false;
private boolean iUserId = false;
private final boolean vPassword = false;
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
private  final boolean message = false;
String localName;
/** The text of the element opened last, gathered over characters() calls. */
StringBuilder text = new StringBuilder();

String resMessage ="";

loginAct objLoginAct= new loginAct();

	@Override
	public void characters(char[] ch, int start, int length)
	{
		// Flags stay true from a tag's start to its end. Text may come in several chunks, so the
		// global takes all the text gathered so far.
		text.append(ch, start, length);
		if(iUserId)
		{
		System.out.println("iUserId :="+ new String(ch, start, length));
		
		}
		if(vUserFirstName)
		{
			System.out.println("vUserFirstName :="+ new String(ch, start, length));
			// Writing the full buffer on each chunk means the field ends with the complete name:
			// chunks "Ann" and "a" store "Ann" and then "Anna".
			globFlags.vUserFirstName = text.toString();
		}
		if(vUserLastName)
		{
			System.out.println("vUserLastName :="+ new String(ch, start, length));
			globFlags.vUserLastName = text.toString();
			
		}
	}
	@Override
	public void endDocument() throws SAXException {
	}
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		
		if (localName.equals("BO_Member")){
			BO_Member=false ;
		}
		else if(localName.equals("iUserId"))
		{
			iUserId=false ;
		}
		else if(localName.equals("vUserFirstName"))
		{
			vUserFirstName=false;
		}
		// This is a separate if rather than part of the chain above, but since the names differ,
		// at most one branch matches.
		if(localName.equals("vUserLastName"))
		{
			vUserLastName=false;
		}
	}
	@Override
	public void startDocument() throws SAXException {
	}
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		
		this.localName = localName;
		// Emptying the buffer at every start tag keeps the text of earlier elements out of a name;
		// a child element inside a name tag would restart it.
		text.setLength(0);
		
		if (localName.equals("BO_Member")){
			BO_Member=true; 
		}
		else if (localName.equals("iUserId")){
			iUserId=true;
		}
		else if (localName.equals("vUserFirstName")){
			vUserFirstName=true;
		}
		else if(localName.equals("vUserLastName")){
			vUserLastName=true;
		}
	}
	
	

}
