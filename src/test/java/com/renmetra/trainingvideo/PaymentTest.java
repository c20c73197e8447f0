/*
 * Runs the subscription payment flow. ExampleActivity is built with extras that choose purchase,
 * cancellation or status lookup. fillPaymentForm fills it, and runArb drives the ARB activity it
 * starts; the alert, the result codes and CommonVriable or registerMainGlob are then checked.
 * Gateway.setApproving decides whether the gateway approves, and createSubscription and status
 * talk to it directly as a merchant. Flags and the gateway mode must be set before paymentForm,
 * because the form acts during setup.
 */
package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.android.arb.CancelSubscriptionActivity;
import com.renmetra.trainingvideo.android.arb.CreateSubscriptionActivity;
import com.renmetra.trainingvideo.android.arb.ExampleActivity;
import com.renmetra.trainingvideo.android.arb.GetSubscriptionStatusActivity;
import com.renmetra.trainingvideo.android.security.LoginBaseActivity;
import com.renmetra.trainingvideo.android.security.LogoutBaseActivity;
import com.renmetra.trainingvideo.android.security.MobileMerchantAuthActivity;
import com.renmetra.trainingvideo.common.CommonVriable;

import java.net.URL;

import net.authorize.Environment;
import net.authorize.Gateway;
import net.authorize.Merchant;
import net.authorize.arb.TransactionType;
import net.authorize.auth.SessionTokenAuthentication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PaymentTest extends AppTestBase {

	/**
	 * Sets loginAct.count to 1, then builds the form through create, start and resume, so whatever
	 * the form does on creation has already run when it returns.
	 */
	private ExampleActivity paymentForm(Intent intent) {
		loginAct.count = 1;
		intent.setClassName("com.renmetra.trainingvideo.addon", ExampleActivity.class.getName());
		return Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
	}

	@Test
	public void unpaidPurchaseEndsInTheFailureAlert() {
		// A "payment" extra puts the form on the purchase path.
		ExampleActivity form = paymentForm(new Intent().putExtra("payment", "24.99"));
		fillPaymentForm(form);
		// The last argument of runArb decides whether the sign-in goes through; the
		// cancelled-sign-in test passes false.
		Activity arb = runArb(form, CreateSubscriptionActivity.class, true);
		// With approval off, the ARB activity reports failure, the decline alert is shown, and no
		// subscription id is kept.
		assertEquals(SimpleActivity.RESULT_FAILURE, shadowOf(arb).getResultCode());
		assertEquals("The transaction was declined: this stand-in gateway takes no payment.", alertMessage());
		assertEquals("", CommonVriable.subIDTrans);
	}

	@Test
	public void approvedPurchaseKeepsTheSubscriptionIdAndReturns200() {
		// Approval must be on before the form runs, so that the create call succeeds.
		Gateway.setApproving(true);
		globFlags.isLocalRegistration = true;
		ExampleActivity form = paymentForm(new Intent().putExtra("payment", "24.99"));
		fillPaymentForm(form);
		runArb(form, CreateSubscriptionActivity.class, true);
		// The alert starts with the new id, which is also copied into registerMainGlob with status
		// "completed"; the form answers its caller with 200.
		assertTrue(alertMessage().startsWith("Your subscription with id=" + CommonVriable.subIDTrans + " "));
		assertEquals(CommonVriable.subIDTrans, registerMainGlob.SubscriptionId);
		assertEquals("completed", registerMainGlob.PaymentStatus);
		assertEquals(200, shadowOf(form).getResultCode());
	}

	@Test
	public void cancelledSignInReportsTheTransactionCancelled() {
		ExampleActivity form = paymentForm(new Intent().putExtra("payment", "24.99"));
		fillPaymentForm(form);
		Activity arb = runArb(form, CreateSubscriptionActivity.class, false);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(arb).getResultCode());
		// Even when cancelled, the result still names the transaction type it was started for.
		assertEquals(TransactionType.CREATE_SUBSCRIPTION, shadowOf(arb).getResultIntent().getSerializableExtra("authnet_transaction_type"));
		assertEquals("", alertMessage());
		assertEquals("", CommonVriable.subIDTrans);
	}

	@Test
	public void paymentFormChecksEachFieldInTurn() {
		ExampleActivity form = paymentForm(new Intent().putExtra("payment", "24.99"));
		// Each row holds a field's id name, the value typed, and the expected alert; "129" fails
		// the date format and "1329" fails the month check, since 13 is not a month.
		String[][] cases = { { "creditcard", "", "Enter Credit card number." }, { "date", "", "Enter Expiry date." },
				{ "date", "129", "Enter correct date format please." }, { "date", "1329", "Enter Correct month." },
				{ "card_code", "", "Enter Card code." }, { "mobnumber", "", "Enter phone Number." },
				{ "mail", "buyer", "Enter proper email." }, { "fname", "", "Enter First Name." }, { "lname", "", "Enter Last Name." } };
		for (String[] c : cases) {
			// The form is refilled with valid data before each row so only the named field is
			// wrong, and older intents are cleared so assertNull sees only this click.
			fillPaymentForm(form);
			shadowOf(form).clearNextStartedActivities();
			type(form, idOf(c[0]), c[1]);
			form.findViewById(R.id.purchase).performClick();
			// The field name is the assertion message, so a failure names its row.
			assertEquals(c[0], c[2], alertMessage());
			assertNull(shadowOf(form).getNextStartedActivity());
		}
	}

	/**
	 * Maps a field name to its R.id constant by reflection, so the table can hold names; an
	 * unknown name fails the test with AssertionError.
	 */
	private static int idOf(String name) {
		try {
			return R.id.class.getField(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void unsubscribeWithoutASubscriptionIdIsNotAllowed() {
		// isCancel with no subscription id makes the form refuse as soon as it is built.
		globFlags.isCancel = true;
		paymentForm(new Intent());
		assertEquals("You are not allowed to unsubscribe from this Device", alertMessage());
	}

	@Test
	public void unsubscribeCancelsTheSubscriptionAndReturns150() throws Exception {
		Gateway.setApproving(true);
		// A subscription is created at the gateway first, so there is one to cancel.
		String id = createSubscription();
		globFlags.isCancel = true;
		globFlags.iUserID = "999";
		globFlags.vSubscriptonID = id;
		ExampleActivity form = paymentForm(new Intent());
		// During setup the form returns 150, finishes, and starts the cancel activity with the id;
		// peek leaves that intent for runArb.
		assertEquals(150, shadowOf(form).getResultCode());
		assertTrue(form.isFinishing());
		Intent cancel = shadowOf(form).peekNextStartedActivity();
		assertEquals(id, cancel.getStringExtra("authnet_subscription_id"));
		Activity arb = runArb(form, CancelSubscriptionActivity.class, true);
		assertEquals(Activity.RESULT_OK, shadowOf(arb).getResultCode());
		// Reading the id back from the gateway shows the cancellation took effect.
		assertEquals("canceled", status(id));
	}

	/** Restores the subscription of the given address on Restore, and gives the alert it ends with. */
	private static String restore(String email) {
		// Restore looks up the email and starts the payment form; the helper passes the form's
		// result code back to Restore, then reads Restore's alert.
		Restore restore = start(Restore.class);
		type(restore, R.id.txt_email, email);
		restore.findViewById(R.id.restore_button).performClick();
		await(() -> shadowOf(restore).peekNextStartedActivity() != null);
		ExampleActivity form = next(restore, ExampleActivity.class);
		// Saved before the form is driven, because receiveResult must be given the intent the form
		// was started with.
		Intent formIntent = form.getIntent();
		fillPaymentForm(form);
		runArb(form, GetSubscriptionStatusActivity.class, true);
		shadowOf(restore).receiveResult(formIntent, shadowOf(form).getResultCode(), null);
		return alertMessage();
	}

	@Test
	public void restoreReportsTheStatusOfAKnownSubscription() throws Exception {
		// The demo member's subscription reports as expired, so subID becomes "2".
		assertEquals("Your subscription has been expired.", restore("demo.user@mail.example"));
		assertEquals("2", CommonVriable.subID);
		Gateway.setApproving(true);
		String id = createSubscription();
		// Registers the new id under a new email through the service, so Restore can find it.
		new URL("http://www.videoservice.example/TrainingVideo_Service.asmx/AddSubscriberForAndroid?vDeviceId=d&vReceipt="
				+ id + "&vSubscriptionType=monthly&vEmail=restore@mail.example").openStream().close();
		// Approval is turned off again, and the status lookup still reports a successful restore.
		Gateway.setApproving(false);
		assertEquals("Data restore successfully.", restore("restore@mail.example"));
		assertEquals("1", CommonVriable.subID);
	}

	@Test
	public void restoreChecksTheEmailAndReportsAnUnknownOne() {
		Restore restore = start(Restore.class);
		restore.findViewById(R.id.restore_button).performClick();
		assertEquals("Please Enter Email!", alertMessage());
		type(restore, R.id.txt_email, "nobody");
		restore.findViewById(R.id.restore_button).performClick();
		assertEquals("Please Enter Proper Email!", alertMessage());
		type(restore, R.id.txt_email, "nobody@mail.example");
		restore.findViewById(R.id.restore_button).performClick();
		// The "No Record Found" message comes only after the lookup, so the test waits for it.
		await(() -> "No Record Found".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void subscriptionStatusResultsTellRestoredExpiredAndCanceled() {
		// Each status maps to the result code the form must return: expired 120, canceled 150,
		// active 102, the same codes Home handles.
		String[][] cases = { { "expired", "120" }, { "canceled", "150" }, { "active", "102" } };
		for (String[] c : cases) {
			// getsubs together with an "id" extra puts the form on the status-lookup path for each
			// round.
			CommonVriable.getsubs = true;
			ExampleActivity form = paymentForm(new Intent().putExtra("id", "1"));
			net.authorize.xml.Result<TransactionType> result = new net.authorize.xml.Result<TransactionType>(
					TransactionType.GET_SUBSCRIPTION_STATUS, true, null, new net.authorize.xml.MessageType("I00001", "Successful."),
					"<Status>" + c[0] + "</Status>", null);
			fillPaymentForm(form);
			// Filling the form starts the status lookup; that intent is answered directly with a
			// result whose response XML is just the Status element.
			Intent statusIntent = shadowOf(form).getNextStartedActivity();
			shadowOf(form).receiveResult(statusIntent, Activity.RESULT_OK, new Intent().putExtra("authnet_transaction_result", result));
			assertEquals(c[0], Integer.parseInt(c[1]), shadowOf(form).getResultCode());
		}
	}

	@Test
	public void merchantLoginAndLogoutActivitiesSignInAndEndTheSession() {
		Activity root = Robolectric.buildActivity(Activity.class).setup().get();
		// The five ids tell AuthNet which layout and views make up the credentials dialog.
		AuthNet authNet = AuthNet.getInstance(Environment.PRODUCTION, R.layout.authnet_credentials_dialog, R.id.authnet_loginid_edit,
				R.id.authnet_password_edit, R.id.authnet_auth_cancel_button, R.id.authnet_auth_login_button);
		LoginBaseActivity login = start(LoginBaseActivity.class, authNet.createLoginAuthNetIntent(root));
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent signInIntent = shadowOf(login).peekNextStartedActivity();
		MobileMerchantAuthActivity screen = next(login, MobileMerchantAuthActivity.class);
		// Submitting with empty credentials leaves the screen showing the authentication error.
		screen.findViewById(R.id.authnet_auth_login_button).performClick();
		assertEquals("User authentication failed due to invalid authentication values.",
				((android.widget.TextView) screen.findViewById(R.id.authnet_error_text)).getText().toString());
		type(screen, R.id.authnet_loginid_edit, "merchant");
		type(screen, R.id.authnet_password_edit, "secret");
		screen.findViewById(R.id.authnet_auth_login_button).performClick();
		// The sign-in screen's result is passed back to the login activity by hand, since it is
		// not delivered between activities here.
		shadowOf(login).receiveResult(signInIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		await(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		Merchant merchant = (Merchant) shadowOf(login).getResultIntent().getSerializableExtra("authnet_merchant");
		// The returned merchant is signed in, so its post reaches the gateway and is declined
		// because approval is off.
		assertTrue(merchant.postARBTransaction(TransactionType.UPDATE_SUBSCRIPTION, null, null, null).getMessages().get(0).getText().contains("declined"));
		// Logout finishes at once and clears the static session token, so the same merchant's next
		// post is refused as an invalid session.
		LogoutBaseActivity logout = start(LogoutBaseActivity.class, authNet.createLogoutAuthNetIntent(root));
		assertTrue(logout.isFinishing());
		assertNull(AuthNetActivityBase.sessionToken);
		assertEquals("The mobile device session is not valid.",
				merchant.postARBTransaction(TransactionType.UPDATE_SUBSCRIPTION, null, null, null).getMessages().get(0).getText());
	}

	/** A subscription that the stand-in gateway holds, made as a merchant would. */
	private static String createSubscription() {
		String token = Gateway.signIn("merchant", "secret").getSessionToken();
		String xml = Merchant.createMerchant(SessionTokenAuthentication.createMerchantAuthentication(null, token))
				.postARBTransaction(TransactionType.CREATE_SUBSCRIPTION, "1", null, null).getXmlResponse();
		// 16 is the length of "<subscriptionId>", so the substring starts just after the tag; if
		// the tag is missing, indexOf gives -1 and substring throws.
		return xml.substring(xml.indexOf("<subscriptionId>") + 16, xml.indexOf("</subscriptionId>"));
	}

	private static String status(String id) {
		String token = Gateway.signIn("merchant", "secret").getSessionToken();
		String xml = Merchant.createMerchant(SessionTokenAuthentication.createMerchantAuthentication(null, token))
				.postARBTransaction(TransactionType.GET_SUBSCRIPTION_STATUS, "1", null, id).getXmlResponse();
		// 8 is the length of "<Status>"; as above, a response without the tag makes substring
		// throw.
		return xml.substring(xml.indexOf("<Status>") + 8, xml.indexOf("</Status>"));
	}
}
