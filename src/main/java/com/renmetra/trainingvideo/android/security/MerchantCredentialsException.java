/*
 * Checked exception that stops getMerchant's callers quietly. Its message carries the reason, and
 * CANCELLED is the only reason defined.
 */
package com.renmetra.trainingvideo.android.security;

/** Thrown when no merchant credentials could be had, such as when the sign-in was cancelled. */
public class MerchantCredentialsException extends Exception {

	public enum ExceptionReasonType {
		CANCELLED
	}

	public MerchantCredentialsException(ExceptionReasonType reason) {
		super("Merchant credentials not available: " + reason);
	}
}
