/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.xml;

import java.io.Serializable;

/** One message of a gateway answer: its code and text. */
public class MessageType implements Serializable {
	final String code;
	private final String text;

	public MessageType(String code, String text) {
		this.code = code;
		this.text = text;
	}


	public String getText() {
		return text;
	}
}
