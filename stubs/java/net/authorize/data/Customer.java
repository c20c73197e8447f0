/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.data;

import java.io.Serializable;

public class Customer implements Serializable {
	String id, email, firstName, lastName;
	Address billTo;

	public static Customer createCustomer() {
		return new Customer();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setBillTo(Address billTo) {
		this.billTo = billTo;
	}
}
