/*
 * Subscription plan picker shown inside the tab bar. Purchase takes the month count and payment
 * type from the checked radio button, mirrors the count into loginAct.count, and opens
 * ExampleActivity with the price under "payment" and request code 100. A result code of 200 copies
 * the plan details held in registerMainGlob into local row ID=1 through CRUD; any other result
 * sets CommonVriable.subID to "2". Cancel closes the screen only while globFlags.isRLogin is set.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.android.arb.ExampleActivity;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.tabwidget.TabHostProvider;
import com.renmetra.trainingvideo.tabwidget.TabView;

public class choosePlanAct extends Activity {

	RadioButton rdoOneMonth;
	RadioButton rdoTwelveMonth;
	Button btnPurchase;
	private TabHostProvider tabProvider;
	private TabView tabView;
	public String localhost = "http://www.videoservice.example/";
	/**
	 * Static, so the last chosen plan outlives this activity and other screens can read it.
	 */
	public static String paymentType = "";
	public static int count = 0;
	Intent intHome = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tabProvider = new TabbarView(this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.choose_plan_dialog);
		setContentView(tabView.render(2));
		rdoOneMonth = (RadioButton) findViewById(R.id.rdoOneMonth);
		rdoTwelveMonth = (RadioButton) findViewById(R.id.rdoTwelveMonth);
		Button btnCancelc = (Button) findViewById(R.id.btnCancel);
		btnCancelc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When isRLogin is false, Cancel does nothing.
				if (globFlags.isRLogin) {
					choosePlanAct.this.finish();
				}
			}
		});
		btnPurchase = (Button) findViewById(R.id.btnPurchase);
		btnPurchase.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommonVriable.getsubs = false;
				String finalPrice = "";
				// A purchase starts only when no transaction subscription ID is stored; otherwise
				// the click only logs.
				if (CommonVriable.subIDTrans.equals("")) {
					// With neither button checked, finalPrice stays empty, count and paymentType
					// keep their old values, and the purchase screen still opens.
					if (rdoOneMonth.isChecked()) {
						count = loginAct.count = 1;
						paymentType = "monthly";
						finalPrice = "24.99";
					} else if (rdoTwelveMonth.isChecked()) {
						count = loginAct.count = 12;
						paymentType = "Yearly";
						finalPrice = "249.99";
					}

					CommonVriable.getsubs = false;
					Intent intent = new Intent(choosePlanAct.this,
							ExampleActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("payment", finalPrice);
					intent.putExtras(bundle);
					startActivityForResult(intent, 100);

					System.out.println("inLast at PayAmpunt");
				} else {
					System.out.println("onActivityResult, loginAct");
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Compares against 200, not Activity.RESULT_OK (which is -1), and requires the request
		// code used by the purchase click.
		if (requestCode == 100 && resultCode == 200) {
			saveLocalSubscription();

		}

		else {
			CommonVriable.subID = "2";
		}
	}

	/**
	 * Updates the existing row ID=1 rather than inserting, marks it local with isLocal "1", and
	 * takes its values from registerMainGlob. Failures are only printed.
	 */
	private void saveLocalSubscription() {
		try {

			CRUD ins = new CRUD();
			ContentValues initialValues = new ContentValues();

			initialValues.put("iMembershipPlan",
					registerMainGlob.iMembershipPlan);
			initialValues.put("PlanPrice", registerMainGlob.PlanPrice);
			initialValues.put("PlanStartDate", registerMainGlob.PlanStartDate);
			initialValues.put("PlanEndDate", registerMainGlob.PlanEndDate);
			initialValues.put("PaymentStatus", registerMainGlob.PaymentStatus);
			initialValues.put("TransactionID", registerMainGlob.TransactionID);
			initialValues.put("SubscriptionId",
					registerMainGlob.SubscriptionId);
			initialValues.put("Type", registerMainGlob.Type);
			initialValues.put("isLocal", "1");
			ins.updatedata(initialValues, getApplicationContext(), "ID=1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
