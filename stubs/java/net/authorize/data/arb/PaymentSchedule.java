/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.data.arb;

import java.io.Serializable;

public class PaymentSchedule implements Serializable {
	int totalOccurrences, intervalLength;
	String startDate;

	public static PaymentSchedule createPaymentSchedule() {
		return new PaymentSchedule();
	}

	public void setTotalOccurrences(int totalOccurrences) {
		this.totalOccurrences = totalOccurrences;
	}

	public void setIntervalLength(int intervalLength) {
		this.intervalLength = intervalLength;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
