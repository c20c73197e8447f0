/*
 * Waits on a worker thread until getMerchant has filled merchant. It then returns the merchant as
 * EXTRA_MERCHANT with RESULT_OK and posts finish back to the UI thread.
 */
package com.renmetra.trainingvideo.android.security;

import android.content.Intent;
import android.os.Bundle;

import com.renmetra.trainingvideo.AuthNetActivityBase;

/** Signs the merchant in through the sign-in screen and returns the merchant with RESULT_OK. */
public class LoginBaseActivity extends AuthNetActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getMerchant waits for the sign-in screen's result, so it runs off the UI thread
		new Thread() {
			public void run() {
				try {
					getMerchant();
				} catch (MerchantCredentialsException e) {
					// onActivityResult has already returned the cancel
					return;
				}
				Intent data = new Intent();
				data.putExtra(EXTRA_MERCHANT, merchant);
				// The result is set before finish, or the caller would see Activity's default
				// RESULT_CANCELED.
				setResult(RESULT_OK, data);
				runOnUiThread(new Runnable() {
					public void run() {
						finish();
					}
				});
			}
		}.start();
	}
}
