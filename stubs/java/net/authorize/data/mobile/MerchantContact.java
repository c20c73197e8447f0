/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.data.mobile;

import java.io.Serializable;

/** The signed-in merchant's account contact. */
public class MerchantContact implements Serializable {
	final String loginId;

	public MerchantContact(String loginId) {
		this.loginId = loginId;
	}
}
