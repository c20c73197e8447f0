/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.data.creditcard;

import java.io.Serializable;
import java.util.Date;

public class CreditCard implements Serializable {
	String creditCardNumber, cardCode;
	Date expirationDate;

	public static CreditCard createCreditCard() {
		return new CreditCard();
	}

	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}
}
