/*
 * Runs one recurring-billing request. onCreate reads the reference id, subscription and
 * subscription id from the extras, shows the processing dialog and starts a worker. The worker
 * gets the signed-in merchant and posts the request. It stores the outcome in result and in the
 * EXTRA_TXN_RESULT extra, then dismisses the dialog and finishes on the UI thread. Subclasses must
 * set transactionType before calling super.onCreate, because the worker reads it.
 */
package com.renmetra.trainingvideo.android.arb;

import android.content.Intent;
import android.os.Bundle;

import com.renmetra.trainingvideo.AuthNetActivityBase;
import com.renmetra.trainingvideo.SimpleActivity;
import com.renmetra.trainingvideo.android.security.MerchantCredentialsException;

import net.authorize.arb.TransactionType;
import net.authorize.data.arb.Subscription;

/**
 * Posts the ARB request of its subclass's transactionType for the merchant that signs in, and
 * hands the Result back: RESULT_OK when the request succeeded, SimpleActivity.RESULT_FAILURE when
 * it didn't. A cancelled sign-in is returned by onActivityResult.
 */
public abstract class ARBActivityBase extends AuthNetActivityBase {

	private String refId;
	private Subscription subscription;
	private String subscriptionId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		refId = extras.getString("authnet_ref_id");
		subscription = (Subscription) extras.getSerializable("authnet_subscription");
		subscriptionId = extras.getString("authnet_subscription_id");
		showProcessingDialog();
		// getMerchant waits for the sign-in screen's result, so it runs off the UI thread
		new Thread() {
			public void run() {
				try {
					getMerchant();
				} catch (MerchantCredentialsException e) {
					return;
				}
				result = merchant.postARBTransaction((TransactionType) transactionType, refId, subscription, subscriptionId);
				Intent data = new Intent();
				data.putExtra(EXTRA_TXN_RESULT, result);
				// The result is set before finish is posted, so the caller receives this code and
				// data rather than the default RESULT_CANCELED.
				setResult(result.isOk() ? RESULT_OK : SimpleActivity.RESULT_FAILURE, data);
				runOnUiThread(new Runnable() {
					public void run() {
						dismissProcessingDialog();
						finish();
					}
				});
			}
		}.start();
	}
}
