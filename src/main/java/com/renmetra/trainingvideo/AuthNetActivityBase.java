/*
 * Shared base for activities that run card transactions: onCreate reads transaction options from
 * the launching intent, and getMerchant later copies them onto a Merchant returned by a separate
 * login activity. getMerchant starts that login with startActivityForResult, then polls every 500
 * ms until onActivityResult clears the class-wide credentialsLock. The same lock lets only one
 * login be outstanding across all subclasses. The environment and session token are static, so a
 * value read or returned in one activity carries into the next. setResultIntent saves any session
 * token from result before handing back the transaction type.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renmetra.trainingvideo.android.security.MerchantCredentialsException;

import java.util.ArrayList;

import net.authorize.Environment;
import net.authorize.Merchant;
import net.authorize.aim.cardpresent.DeviceType;
import net.authorize.aim.cardpresent.MarketType;
import net.authorize.auth.MerchantAuthenticationType;
import net.authorize.auth.SessionTokenAuthentication;
import net.authorize.data.mobile.MerchantContact;
import net.authorize.util.StringUtils;
import net.authorize.xml.Result;

public abstract class AuthNetActivityBase extends Activity {

	/**
	 * Intent extra keys: most are read in onCreate, while EXTRA_MERCHANT arrives in the login
	 * reply and EXTRA_TXN_TYPE goes out in the intent built by setResultIntent.
	 */
	public static final String EXTRA_ENVIRONMENT = "authnet_environment";
	public static final String EXTRA_PAYMENT_COLLECTION_DIALOG_ENABLED = "authnet_payment_collection_dialog_enabled";
	public static final String EXTRA_ALLOW_PARTIAL_AUTH = "authnet_allow_partial_auth";
	public static final String EXTRA_DUPLICATE_TXN_WINDOW_SECS = "authnet_duplicate_txn_window_seconds";
	public static final String EXTRA_EMAIL_CUSTOMER = "authnet_email_customer";
	public static final String EXTRA_MERCHANT_EMAIL = "authnet_merchant_email";
	public static final String EXTRA_RECURRING_BILLING = "authnet_recurring_billing";
	public static final String EXTRA_MERCHANT = "authnet_merchant";
	public static final String EXTRA_MARKET_TYPE = "authnet_market_type";
	public static final String EXTRA_DEVICE_TYPE = "authnet_device_type";
	public static final String EXTRA_TXN_TYPE = "authnet_transaction_type";
	public static final String EXTRA_TXN_RESULT = "authnet_transaction_result";
	public static final String EXTRA_USER_REF = "authnet_user_ref";
	public static final String EXTRA_MD5_VALUE = "authnet_md5_value";

	/**
	 * Request and dialog ids; of these only MERCHANT_CREDENTIALS_SUBACTIVITY is used here, as the
	 * request code that onActivityResult matches.
	 */
	public static final int DIALOG_PROCESSING_ID = 69888;
	protected static final int MERCHANT_CREDENTIALS_SUBACTIVITY = 69896;
	public static final int DIALOG_DATE_ID = 69895;
	public static final int DIALOG_MINT_CREDENTIALS_ID = 69892;
	public static final int DIALOG_SHOW_RESULT_ID = 69891;
	public static final int DIALOG_CUSTOMER_PAYMENT_COLLECTION_CUSTOM_ID = 69907;

	/**
	 * Static, so shared by every instance: true while a login activity is outstanding. It is set
	 * under the class monitor in getMerchant and cleared in onActivityResult, and clearing it is
	 * what ends the polling loop in getMerchant.
	 */
	public static Boolean credentialsLock = false;
	/**
	 * Static: once set from any intent, it stays for later activities whose intents carry no
	 * environment.
	 */
	protected static Environment env;
	/**
	 * Filled by setResultIntent from the last result and attached to session-token merchants when
	 * a login succeeds.
	 */
	protected static String sessionToken = null;

	protected Merchant merchant;
	protected Result result;
	/**
	 * Stays -1 when the extra is absent.
	 */
	protected int paymentCollectionDialogId = -1;
	protected Enum<?> transactionType = null;
	private ProgressDialog processingDialog;
	private AlertDialog alertDialog;
	
	protected boolean allowPartialAuth = false;
	/**
	 * -1 when the extra is absent; copied to the merchant unchanged.
	 */
	protected int duplicateTxnWindowSeconds = -1;
	protected boolean emailCustomer = false;
	protected String merchantEmail = null;
	protected boolean recurringBilling = false;
	protected MarketType marketType = null;
	protected DeviceType deviceType = null;
	protected String userRef = null;
	private String md5Value = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each option is read only when its key is present, so a missing key keeps the field
		// default above; enum extras are read with get and cast, so the sender must put those same
		// types.
		if ((getIntent() != null)&&(getIntent().getExtras() != null)) {
			if (getIntent().getExtras().containsKey(EXTRA_ENVIRONMENT)) {
				env = (Environment) getIntent().getExtras().get(EXTRA_ENVIRONMENT);
			}
			if (getIntent().getExtras().containsKey(EXTRA_PAYMENT_COLLECTION_DIALOG_ENABLED)) {
				paymentCollectionDialogId = getIntent().getExtras().getInt(EXTRA_PAYMENT_COLLECTION_DIALOG_ENABLED, -1);
			}
			if (getIntent().getExtras().containsKey(EXTRA_ALLOW_PARTIAL_AUTH)) {
				allowPartialAuth = getIntent().getExtras().getBoolean(EXTRA_ALLOW_PARTIAL_AUTH);
			}
			if (getIntent().getExtras().containsKey(EXTRA_DUPLICATE_TXN_WINDOW_SECS)) {
				duplicateTxnWindowSeconds = getIntent().getExtras().getInt(EXTRA_DUPLICATE_TXN_WINDOW_SECS);
			}
			if (getIntent().getExtras().containsKey(EXTRA_EMAIL_CUSTOMER)) {
				emailCustomer = getIntent().getExtras().getBoolean(EXTRA_EMAIL_CUSTOMER);
			}
			if (getIntent().getExtras().containsKey(EXTRA_MERCHANT_EMAIL)) {
				merchantEmail = getIntent().getExtras().getString(EXTRA_MERCHANT_EMAIL);
			}
			if (getIntent().getExtras().containsKey(EXTRA_RECURRING_BILLING)) {
				recurringBilling = getIntent().getExtras().getBoolean(EXTRA_RECURRING_BILLING);
			}
			if (getIntent().getExtras().containsKey(EXTRA_MARKET_TYPE)) {
				marketType = (MarketType)getIntent().getExtras().get(EXTRA_MARKET_TYPE);
			}
			if (getIntent().getExtras().containsKey(EXTRA_DEVICE_TYPE)) {
				deviceType = (DeviceType)getIntent().getExtras().get(EXTRA_DEVICE_TYPE);
			}
			if (getIntent().getExtras().containsKey(EXTRA_USER_REF)) {
				userRef = getIntent().getExtras().getString(EXTRA_USER_REF);
			}
			if (getIntent().getExtras().containsKey(EXTRA_MD5_VALUE)) {
				md5Value = getIntent().getExtras().getString(EXTRA_MD5_VALUE);
			}
		}
		// Because env is static, this fallback applies only when neither this intent nor an
		// earlier activity set it.
		if (env == null) {
			//default
			env = Environment.PRODUCTION;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the login activity's reply is handled; other request codes pass through untouched.
		switch (requestCode) {
			case MERCHANT_CREDENTIALS_SUBACTIVITY:
				switch (resultCode) {
					case RESULT_OK:
						// Login was successful, get the stored merchant credentials
						Merchant _merchant = null;
						if (intent != null && intent.getExtras() != null) {
							_merchant = (Merchant)intent.getExtras().get(EXTRA_MERCHANT);
							// Permissions and contact info go to the AuthNet singleton even when
							// the reply carries no merchant.
							if (intent.hasExtra("authnet_account_permissions")) {
								AuthNet.getInstance().setAccountPermissions((ArrayList) intent.getExtras().get("authnet_account_permissions"));
							}
							if (intent.hasExtra("authnet_merchant_contact")) {
								AuthNet.getInstance().setMerchantContactInfo((MerchantContact) intent.getExtras().get("authnet_merchant_contact"));
							}
							if (_merchant != null) {
								// For session-token logins the authentication is rebuilt from the
								// returned one plus the static sessionToken, so a token saved from
								// an earlier result is carried into this merchant.
								if(MerchantAuthenticationType.SESSION_TOKEN.equals(_merchant.getMerchantAuthentication().getMerchantAuthenticationType())) {
									SessionTokenAuthentication existing =  ((SessionTokenAuthentication)_merchant.getMerchantAuthentication());
									SessionTokenAuthentication subAuth = SessionTokenAuthentication.createMerchantAuthentication(existing, sessionToken);
									_merchant.setMerchantAuthentication(subAuth);
								}
							}
							// Assigned even when null; the wait in getMerchant then ends with
							// merchant still null and throws CANCELLED.
							merchant = _merchant;
						}
						// Clearing the lock releases the polling loop in getMerchant.
						synchronized (AuthNetActivityBase.class) {
							credentialsLock = false;
						}
						break;
					// RESULT_CANCELED clears merchant and result, then falls through into the
					// RESULT_FIRST_USER branch below.
					case RESULT_CANCELED:
						// Login was not successful
						merchant = null;
						result = null;
					// Both cases unlock, return a canceled result carrying the transaction type,
					// close the processing dialog and finish this activity; RESULT_FIRST_USER
					// alone keeps merchant and result.
					case RESULT_FIRST_USER:
						synchronized (AuthNetActivityBase.class) {
							credentialsLock = false;
						}
						setResultIntent();
						dismissProcessingDialog();
						finish();
				}
				break;
		}
	}

	/**
	 * Always reports RESULT_CANCELED with only the transaction type as payload; before that, a
	 * non-empty session token in result replaces the static one so the next login can reuse it.
	 */
	protected void setResultIntent()
	{
		if (result!=null) {
			if (StringUtils.isNotEmpty(result.getSessionToken())) {
				sessionToken = result.getSessionToken();	
			}
		}
		Intent authNetData = new Intent();
		authNetData.putExtra(EXTRA_TXN_TYPE, transactionType);
		setResult(RESULT_CANCELED, authNetData);
	}

	/**
	 * Any existing dialog is dismissed and replaced, so at most one is tracked; the new one is
	 * indeterminate and not cancelable, so back cannot close it.
	 */
	public void setupProcessingDialog(String message) {
		if (processingDialog != null)
		{
			processingDialog.dismiss();
		}
		processingDialog = new ProgressDialog(AuthNetActivityBase.this);
		processingDialog.setMessage(message);
		processingDialog.setIndeterminate(true);
		processingDialog.setCancelable(false);
	}

	public void showProcessingDialog() {
		showProcessingDialog("Processing transaction...");
	}
	
	/**
	 * setupProcessingDialog always builds a fresh dialog, so each call shows a new one in place of
	 * the old.
	 */
	public void showProcessingDialog(String message) {
		setupProcessingDialog(message);
		if (processingDialog != null) {
			if (!processingDialog.isShowing()) {
				processingDialog.show();
			}
		}
	}

	/**
	 * Does nothing when no dialog was created or it is already hidden.
	 */
	public void dismissProcessingDialog() {
		if (processingDialog !=null) {
			if (processingDialog.isShowing()) {
				processingDialog.dismiss();
			}
		}
	}

	/**
	 * Not cancelable, so only the OK button, whose listener adds nothing to the default dismiss,
	 * closes it.
	 */
	protected void showAlert(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
			.setTitle(title)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
		alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	protected void getMerchant()  throws MerchantCredentialsException{
		getMerchant(false, false);
	}

	/**
	 * Logout variant: waits for the login activity like the others but skips the null check and
	 * option copying at the end.
	 */
	protected void getMerchantForLogout()  throws MerchantCredentialsException{
		getMerchant(false, true);
	}

	protected void getMerchant(boolean forceLogin)  throws MerchantCredentialsException{
		getMerchant(forceLogin, false);
	}

	/**
	 * Starts the login unless one is outstanding, then blocks the calling thread, polling every
	 * 500 ms, until the lock clears; without forceLogin an already set merchant also ends the
	 * wait. The lock is cleared in onActivityResult on the main thread, so callers must run on
	 * another thread.
	 */
	private void getMerchant(boolean forceLogin, boolean logoutInProgress)  throws MerchantCredentialsException {
		synchronized (AuthNetActivityBase.class) {

			// If another instance's login is pending, none is started here and this call just
			// waits for that lock; this instance's merchant is not set by the other reply, so it
			// ends with CANCELLED unless merchant was already set.
			if (!credentialsLock) {
				credentialsLock = true;
				//try to login to get the credentials
				if (env == null && getIntent().getExtras().containsKey(EXTRA_ENVIRONMENT)) {
					env = (Environment) getIntent().getExtras().get(EXTRA_ENVIRONMENT);
				}
				// The login intent carries the environment plus two flags: logout in progress, and
				// forceLogin sent as session key invalid.
				Intent intent = AuthNet.getInstance().createMobileMerchantAuthIntent(this);
				intent.putExtra(EXTRA_ENVIRONMENT, env);
				intent.putExtra("authnet_logout_in_progress", logoutInProgress);
				intent.putExtra("authnet_session_key_invalid", forceLogin);
				startActivityForResult(intent, MERCHANT_CREDENTIALS_SUBACTIVITY);
			}
		}
		// With forceLogin an existing merchant does not stop the wait; only the lock clearing
		// does, so the fresh login's merchant replaces it.
		while ((merchant == null||forceLogin) && credentialsLock) {
			try {
				Thread.sleep(500);
				Log.d("AuthNetActivityBase", "sleeping getMerchant()");
			} catch (InterruptedException ex) {
				//handle error
				AlertDialog.Builder builder = new AlertDialog.Builder(AuthNetActivityBase.this);
				builder.setMessage("Error retrieving merchant credentials")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Throwable t) {
				// Any other throwable clears the lock so the loop exits; an InterruptedException
				// only shows an alert and polling continues.
				credentialsLock = false;
			}
		}
		// After logout the outcome is not checked. Otherwise a null merchant means the login was
		// cancelled or returned none, and a non-null one gets the options read in onCreate,
		// overwriting whatever it carried.
		if (!logoutInProgress) {
			if (merchant == null) {
				throw new MerchantCredentialsException(MerchantCredentialsException.ExceptionReasonType.CANCELLED);
			} else {
				merchant.setAllowPartialAuth(allowPartialAuth);
				merchant.setDeviceType(deviceType);
				merchant.setDuplicateTxnWindowSeconds(duplicateTxnWindowSeconds);
				merchant.setEmailCustomer(emailCustomer);
				merchant.setMarketType(marketType);
				merchant.setMD5Value(md5Value);
				merchant.setRecurringBilling(recurringBilling);
				merchant.setUserRef(userRef);
			}
		}
	}
	
	public Enum<?> getTransactionType() {
		return transactionType;
	}

}
