/*
 * Stand-in for Authorize.Net's payment gateway and merchant sign-in, which can't be reached here:
 * sessions and ARB subscriptions kept in memory, starting with the members' subscriptions in the
 * stand-in service's seed file (named by the setting stubs.seed). Billing answers unpaid: every ARB
 * request that takes or changes a payment is refused until a test's own call to setApproving(true);
 * a status query is answered either way.
 */
package net.authorize;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.authorize.arb.TransactionType;
import net.authorize.data.arb.Subscription;
import net.authorize.xml.MessageType;
import net.authorize.xml.Result;

public final class Gateway {
	private static boolean approving = false;
	private static final Set<String> sessions = new HashSet<String>();
	private static final Map<String, String> subscriptions = seededSubscriptions();
	private static int nextSubscriptionId = 1001;

	private Gateway() {
	}

	/**
	 * Each seeded member's subscription: canceled when its payment status is "cancel", expired when
	 * its plan end date has passed, else active.
	 */
	private static Map<String, String> seededSubscriptions() {
		Map<String, String> seeded = new HashMap<String, String>();
		String seed = System.getProperty("stubs.seed");
		if (seed == null) {
			return seeded;
		}
		try {
			for (String line : Files.readAllLines(Paths.get(seed))) {
				// member|id|email|password|first name|last name|plan end date|payment status|subscription id
				String[] f = line.split("\\|", -1);
				if (f[0].equals("member")) {
					boolean ended = new SimpleDateFormat("MM/dd/yyyy").parse(f[6]).before(new Date());
					// Only active, expired and canceled are ever produced, while the ARB service
					// also reports suspended and terminated.
					seeded.put(f[8], f[7].equals("cancel") ? "canceled" : ended ? "expired" : "active");
				}
			}
		} catch (IOException | ParseException e) {
			throw new IllegalStateException("Can't read the seed file " + seed, e);
		}
		return seeded;
	}

	/** For tests only: lets the stand-in approve ARB requests. */
	public static synchronized void setApproving(boolean value) {
		approving = value;
	}

	/** Gives a session token for a non-empty login id and password, and refuses empty ones. */
	public static synchronized Result<Void> signIn(String loginId, String password) {
		// Any non-empty login id and password pass, whereas the real gateway checks them against
		// the merchant account.
		if (loginId == null || loginId.trim().length() == 0 || password == null || password.length() == 0) {
			return new Result<Void>(null, false, null, new MessageType("E00007", "User authentication failed due to invalid authentication values."), "", null);
		}
		String token = UUID.randomUUID().toString();
		sessions.add(token);
		return new Result<Void>(null, true, null, new MessageType("I00001", "Successful."), "<sessionToken>" + token + "</sessionToken>", token);
	}

	public static synchronized void endSession(String sessionToken) {
		sessions.remove(sessionToken);
	}

	static synchronized Result<TransactionType> postARB(String sessionToken, TransactionType type, String refId, Subscription subscription, String subscriptionId) {
		if (sessionToken == null || !sessions.contains(sessionToken)) {
			return error(type, refId, "E00054", "The mobile device session is not valid.");
		}
		if (!approving && type != TransactionType.GET_SUBSCRIPTION_STATUS) {
			return error(type, refId, "E00027", "The transaction was declined: this stand-in gateway takes no payment.");
		}
		String body = "";
		switch (type) {
		case CREATE_SUBSCRIPTION:
			// Amount, card and schedule are never read, so bad card data passes here, where the
			// real gateway declines it.
			String id = Integer.toString(nextSubscriptionId++);
			subscriptions.put(id, "active");
			body = "<subscriptionId>" + id + "</subscriptionId>";
			break;
		case GET_SUBSCRIPTION_STATUS:
		case CANCEL_SUBSCRIPTION:
			if (!subscriptions.containsKey(subscriptionId)) {
				return error(type, refId, "E00035", "The subscription cannot be found.");
			}
			if (type == TransactionType.CANCEL_SUBSCRIPTION) {
				subscriptions.put(subscriptionId, "canceled");
			} else {
				body = "<Status>" + subscriptions.get(subscriptionId) + "</Status>";
			}
			break;
		// UPDATE_SUBSCRIPTION lands here and reports success without changing any stored
		// subscription, unlike the real service.
		default:
			break;
		}
		return new Result<TransactionType>(type, true, refId, new MessageType("I00001", "Successful."), body, null);
	}

	private static Result<TransactionType> error(TransactionType type, String refId, String code, String text) {
		return new Result<TransactionType>(type, false, refId, new MessageType(code, text), "", null);
	}
}
