/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.data;

import java.io.Serializable;

public class Address implements Serializable {
	String firstName;

	public static Address createAddress() {
		return new Address();
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
}
