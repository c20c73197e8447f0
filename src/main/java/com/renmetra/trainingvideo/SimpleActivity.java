/*
 * Base activity that launches sub-activities with unique request codes and routes each result to
 * the callback given at launch. launchSubActivity takes the next code from a class-wide counter,
 * stores the callback under it and starts the intent. onActivityResult removes that callback and
 * calls its succeeded, canceled or failed method according to the result code. Each call passes
 * any Result or transaction type found in the returned intent. showAlert gives subclasses a
 * non-cancelable message dialog.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import java.util.Hashtable;

import net.authorize.xml.Result;

public class SimpleActivity extends Activity {
	/**
	 * Shared by every instance and changed only under the class lock, so concurrent launches never
	 * get the same code.
	 */
	private static int requestCode = 0;
	/** Alert Dialog for displaying a message. */
	private AlertDialog alertDialog;

	/** The result code for a failure request. */
	public static final int RESULT_FAILURE = 1;

	protected Hashtable<Integer, ResultCallback> callbackMap = new Hashtable<Integer, ResultCallback>();

	public void launchSubActivity(Intent subActivityIntent, ResultCallback r) {

		int thisRequestCode = -1;
		synchronized (SimpleActivity.class) {
			requestCode++;
			// Keeps codes positive after Integer overflow: MAX_VALUE plus 1 wraps to MIN_VALUE and
			// is reset to 1.
			if (requestCode <= 0) {
				requestCode = 1;
			}
			thisRequestCode = requestCode;
		}

		// The callback is stored before the activity starts, so the result can always find it.
		callbackMap.put(thisRequestCode, r);
		startActivityForResult(subActivityIntent, thisRequestCode);
	}

	@Override
	protected void onActivityResult(int _requestCode, int resultCode, Intent data) {
		try {
			Enum requestTransactionType = null;
			Result r = null;
			// remove makes each callback fire at most once; an unknown or repeated code gets null
			// and is ignored.
			ResultCallback callback = callbackMap.remove(_requestCode);
			Log.d(SimpleActivity.class.getName(), "Activity " + _requestCode
					+ " Result:" + resultCode);
			if (callback != null) {
				switch (resultCode) {
				case RESULT_OK:
					if (data != null) {
						r = ((Result) data
								.getSerializableExtra("authnet_transaction_result"));

					}
					// The transaction type comes from the returned Result when there is one,
					// otherwise null is passed on.
					requestTransactionType = r != null ? r
							.getRequestTransactionType() : null;
					callback.resultTransactionSucceeded(requestTransactionType,
							r);

					break;
				case RESULT_CANCELED:
					// A canceled result may carry only the transaction type extra and no Result,
					// so only that is read.
					if (data != null
							&& data.getExtras() != null
							&& data.getExtras().containsKey(
									"authnet_transaction_type")) {
						requestTransactionType = (Enum) data
								.getSerializableExtra("authnet_transaction_type");
					}
					callback.resultTransactionCanceled(requestTransactionType);
					System.out.println("Cancel --");
					break;
				// RESULT_FAILURE is 1, the same value as Activity.RESULT_FIRST_USER.
				case RESULT_FAILURE:
					if (data != null) {
						r = ((Result) data
								.getSerializableExtra("authnet_transaction_result"));

					}
					requestTransactionType = r != null ? r
							.getRequestTransactionType() : null;
					callback.resultTransactionFailed(requestTransactionType, r);
					break;
				// Other result codes are only logged; the callback was already removed and is
				// never called.
				default:
					Log.e(SimpleActivity.class.getName(),
							"Couldn't find callback handler for requestCode: "
									+ _requestCode + " witha resultCode:"
									+ resultCode);}
				
			}
		} catch (Exception e) {
			 // Any exception during dispatch, such as a failed cast of an extra, is logged instead
			 // of ending the activity.
			 Log.e(SimpleActivity.class.getName(), "Problem processing result from sub-activity", e);
		}
	}

	/**
	 * The callback interface for launching an {@link Activity}.
	 */
	public interface ResultCallback {

		/**
		 * Called when the transaction is canceled.
		 * 
		 */
		public void resultTransactionCanceled(Enum requestTransactionType);

		/**
		 * Called when the transaction succeeded.
		 * 
		 * @param response
		 *            The response object.
		 */
		public void resultTransactionSucceeded(Enum requestTransactionType,
				Result response);

		/**
		 * Called when the transaction failed.
		 * 
		 * @param response
		 *            The response object.
		 */
		public void resultTransactionFailed(Enum requestTransactionType, Result response);
	}

	protected AuthNet authNetObj;

	/**
	 * Shows an alert dialog of the specified title and the message of the error
	 * 
	 * @param context
	 *            The context to display the dialog
	 * @param title
	 *            The title of the dialog
	 * @param messageOfError
	 *            The message to show in the window
	 */
	protected void showAlert(Context context, String title,
			String messageOfError) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(
				messageOfError)
				.setTitle(title)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		alertDialog = builder.create();
		// Not cancelable, so only the OK button closes it; its listener does nothing beyond the
		// default dismiss.
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

}
