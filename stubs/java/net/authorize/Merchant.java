/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize;

import java.io.Serializable;

import net.authorize.aim.cardpresent.DeviceType;
import net.authorize.aim.cardpresent.MarketType;
import net.authorize.arb.TransactionType;
import net.authorize.auth.SessionTokenAuthentication;
import net.authorize.data.arb.Subscription;
import net.authorize.xml.Result;

/** A signed-in merchant account, through which requests are posted to the gateway. */
public class Merchant implements Serializable {
	private SessionTokenAuthentication merchantAuthentication;
	boolean allowPartialAuth, emailCustomer, recurringBilling;
	int duplicateTxnWindowSeconds;
	DeviceType deviceType;
	MarketType marketType;
	String md5Value, userRef;

	private Merchant(SessionTokenAuthentication merchantAuthentication) {
		this.merchantAuthentication = merchantAuthentication;
	}

	public static Merchant createMerchant(SessionTokenAuthentication merchantAuthentication) {
		return new Merchant(merchantAuthentication);
	}

	public SessionTokenAuthentication getMerchantAuthentication() {
		return merchantAuthentication;
	}

	public void setMerchantAuthentication(SessionTokenAuthentication merchantAuthentication) {
		this.merchantAuthentication = merchantAuthentication;
	}

	/** Posts an ARB request of the given type with this merchant's session. */
	public Result<TransactionType> postARBTransaction(TransactionType type, String refId, Subscription subscription, String subscriptionId) {
		// Only the session token and these arguments reach the gateway; values from the setters
		// below are stored but never read, whereas the SDK sends such settings with its requests.
		return Gateway.postARB(merchantAuthentication.getSessionToken(), type, refId, subscription, subscriptionId);
	}

	public void setAllowPartialAuth(boolean allowPartialAuth) {
		this.allowPartialAuth = allowPartialAuth;
	}

	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	public void setDuplicateTxnWindowSeconds(int duplicateTxnWindowSeconds) {
		this.duplicateTxnWindowSeconds = duplicateTxnWindowSeconds;
	}

	public void setEmailCustomer(boolean emailCustomer) {
		this.emailCustomer = emailCustomer;
	}

	public void setMarketType(MarketType marketType) {
		this.marketType = marketType;
	}

	public void setMD5Value(String md5Value) {
		this.md5Value = md5Value;
	}

	public void setRecurringBilling(boolean recurringBilling) {
		this.recurringBilling = recurringBilling;
	}

	public void setUserRef(String userRef) {
		this.userRef = userRef;
	}
}
