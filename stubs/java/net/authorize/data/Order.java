/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.data;

import java.io.Serializable;

public class Order implements Serializable {
	String description;

	public static Order createOrder() {
		return new Order();
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
