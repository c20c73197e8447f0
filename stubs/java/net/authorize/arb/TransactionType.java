/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.arb;

public enum TransactionType {
	CREATE_SUBSCRIPTION, UPDATE_SUBSCRIPTION, CANCEL_SUBSCRIPTION, GET_SUBSCRIPTION_STATUS
}
