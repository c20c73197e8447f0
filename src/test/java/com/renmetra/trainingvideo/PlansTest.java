package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.android.arb.CreateSubscriptionActivity;
import com.renmetra.trainingvideo.android.arb.ExampleActivity;
import com.renmetra.trainingvideo.common.CommonVriable;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.authorize.Gateway;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlansTest extends AppTestBase {

	/** Buys the plan on the payment form that the caller opened, and hands its result back. */
	private static void buy(Activity caller, String price) {
		// peekNextStartedActivity leaves the intent queued; it is kept so that receiveResult below
		// can pair the form's result with this request.
		Intent formIntent = shadowOf(caller).peekNextStartedActivity();
		ExampleActivity form = next(caller, ExampleActivity.class);
		assertEquals(price, form.getIntent().getStringExtra("payment"));
		fillPaymentForm(form);
		runArb(form, CreateSubscriptionActivity.class, true);
		alertMessage();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(form::isFinishing);
		// Robolectric delivers no result by itself, so here the form's result code reaches the
		// caller's onActivityResult, with no data intent.
		shadowOf(caller).receiveResult(formIntent, shadowOf(form).getResultCode(), null);
	}

	/**
	 * Joins row ID=1's plan, payment status, transaction id, subscription id, isLocal and end date
	 * with '|'; without that row getString throws, as moveToFirst's answer is ignored.
	 */
	private static String localSubscriber(Activity activity) {
		Sqldata db = new Sqldata(activity);
		db.openDataBase();
		Cursor row = db.myDataBase.rawQuery("SELECT iMembershipPlan, PaymentStatus, TransactionID, SubscriptionId, isLocal, "
				+ "PlanEndDate FROM localsubscriber_tbl WHERE ID=1", null);
		row.moveToFirst();
		String values = row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3) + "|" + row.getString(4)
				+ "|" + row.getString(5);
		row.close();
		db.close();
		return values;
	}

	/** The end date, as the app writes it, of a plan of the given months bought today. */
	private static String monthsOn(int months) {
		// Calendar.add clamps to the month's end: a plan bought on 31 January with one month gives
		// 02/28, or 02/29 in a leap year.
		Calendar end = Calendar.getInstance();
		end.add(Calendar.MONTH, months);
		return new SimpleDateFormat("MM/dd/yyyy").format(end.getTime());
	}

	@Test
	public void eachPlanBoughtOnChoosePlanIsStoredAndMarksTheDeviceAtLaunch() {
		Gateway.setApproving(true);
		choosePlanAct plans = start(choosePlanAct.class);
		plans.findViewById(R.id.rdoOneMonth).performClick();
		plans.findViewById(R.id.btnPurchase).performClick();
		buy(plans, "24.99");
		// The app leaves the new subscription id in this static, and both TransactionID and
		// SubscriptionId must hold it.
		String id = CommonVriable.subIDTrans;
		assertEquals("3|completed|" + id + "|" + id + "|1|" + monthsOn(1), localSubscriber(plans));
		// Cleared so that the id read after the second purchase can only come from that purchase.
		CommonVriable.subIDTrans = "";
		plans.findViewById(R.id.rdoTwelveMonth).performClick();
		plans.findViewById(R.id.btnPurchase).performClick();
		buy(plans, "249.99");
		String yearId = CommonVriable.subIDTrans;
		assertEquals("4|completed|" + yearId + "|" + yearId + "|1|" + monthsOn(12), localSubscriber(plans));
		// The splash screen must find the stored purchase and set isLocalSubscriber, then move on
		// to Home; that screen starts later, hence the await.
		SplashScreen splash = start(SplashScreen.class);
		assertEquals(true, globFlags.isLocalSubscriber);
		await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		next(splash, Home.class);
	}

	@Test
	public void paidLocalRegistrationOnLoginStoresEachValueInItsColumn() {
		Gateway.setApproving(true);
		globFlags.isLocalRegistration = true;
		loginAct screen = start(loginAct.class);
		screen.choosePlanDialog.findViewById(R.id.btnPurchase).performClick();
		buy(screen, "24.99");
		String id = CommonVriable.subIDTrans;
		assertEquals("3|completed|" + id + "|" + id + "|1|" + monthsOn(1), localSubscriber(screen));
		assertEquals(true, globFlags.isLocalSubscriber);
	}

	@Test
	public void account2SubscribesAtTheListedPriceAndRecordsTheReceipt() {
		Gateway.setApproving(true);
		Account2 account = start(Account2.class);
		account.findViewById(R.id.first).performClick();
		account.findViewById(R.id.subLarge).performClick();
		buy(account, "19.99");
		assertEquals("Record added successfully to data base.Now you can also restore your purchase", alertMessage());
		assertEquals("3|" + monthsOn(1), registerMainGlob.iMembershipPlan + "|" + registerMainGlob.PlanEndDate);
		assertEquals("1", CommonVriable.subID);
	}

	@Test
	public void account2RefusesASecondSubscriptionAndOpensRestoreOtherwise() {
		// With subID "1", buying is refused and restore starts nothing; any other value, such as
		// "2" below, makes restore open Restore.
		CommonVriable.subID = "1";
		Account2 account = start(Account2.class);
		account.findViewById(R.id.subLarge).performClick();
		assertEquals("This device is already been subscribed", alertMessage());
		account.findViewById(R.id.restore).performClick();
		assertEquals("Data already restore.", alertMessage());
		// getNextStartedActivity removes the intent it returns, so the last check sees only what
		// the second restore click started.
		assertEquals(null, shadowOf(account).getNextStartedActivity());
		CommonVriable.subID = "2";
		account.findViewById(R.id.restore).performClick();
		assertEquals(Restore.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}
}
