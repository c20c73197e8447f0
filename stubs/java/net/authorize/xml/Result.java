/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** The gateway's answer to one request: whether it went through, its messages and its XML. */
public class Result<T> implements Serializable {
	private final Enum<?> requestTransactionType;
	private final boolean ok;
	private final ArrayList<MessageType> messages = new ArrayList<MessageType>();
	private final String xmlResponse;
	private final String sessionToken;

	/** Builds the answer; body is the XML that follows the messages, such as a subscriptionId. */
	public Result(Enum<?> requestTransactionType, boolean ok, String refId, MessageType message, String body, String sessionToken) {
		this.requestTransactionType = requestTransactionType;
		this.ok = ok;
		this.sessionToken = sessionToken;
		messages.add(message);
		String root = requestTransactionType == null ? "mobileDeviceLoginResponse" : requestTransactionType.name();
		// The XML is assembled here from the given values, whereas the SDK's result carries the
		// reply the gateway sent.
		xmlResponse = "<?xml version=\"1.0\" encoding=\"utf-8\"?><" + root + ">"
				+ (refId == null ? "" : "<refId>" + refId + "</refId>")
				+ "<messages><resultCode>" + (ok ? "Ok" : "Error") + "</resultCode><message><code>" + message.code
				+ "</code><text>" + message.getText() + "</text></message></messages>" + body + "</" + root + ">";
	}

	public boolean isOk() {
		return ok;
	}

	public boolean isApproved() {
		return ok;
	}

	public Enum<?> getRequestTransactionType() {
		return requestTransactionType;
	}

	public ArrayList<MessageType> getMessages() {
		return messages;
	}

	public String getXmlResponse() {
		return xmlResponse;
	}

	public String getSessionToken() {
		return sessionToken;
	}
}
