/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.reporting;

public enum TransactionType {
	GET_SETTLED_BATCH_LIST, GET_BATCH_STATISTICS, GET_TRANSACTION_LIST, GET_UNSETTLED_TRANSACTION_LIST, GET_TRANSACTION_DETAILS
}
