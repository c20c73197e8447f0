/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.data.arb;

import java.io.Serializable;
import java.math.BigDecimal;

import net.authorize.data.Customer;
import net.authorize.data.Order;
import net.authorize.data.Payment;

/**
 * Holds a subscription's order, amount, payment, schedule and customer; each setter only stores
 * its argument.
 */
public class Subscription implements Serializable {
	Order order;
	BigDecimal amount;
	Payment payment;
	PaymentSchedule schedule;
	Customer customer;

	public static Subscription createSubscription() {
		return new Subscription();
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setPayment(Payment payment) {
		this.payment = payment;
	}

	public void setSchedule(PaymentSchedule schedule) {
		this.schedule = schedule;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
