/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.data;

import java.io.Serializable;

import net.authorize.data.creditcard.CreditCard;

public class Payment implements Serializable {
	final CreditCard creditCard;

	private Payment(CreditCard creditCard) {
		this.creditCard = creditCard;
	}

	public static Payment createPayment(CreditCard creditCard) {
		return new Payment(creditCard);
	}
}
