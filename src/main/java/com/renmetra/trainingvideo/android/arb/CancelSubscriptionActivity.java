/*
 * Cancels a subscription through ARBActivityBase; transactionType is set before super.onCreate
 * because the base's worker reads it.
 */
package com.renmetra.trainingvideo.android.arb;

import android.os.Bundle;

import net.authorize.arb.TransactionType;

public class CancelSubscriptionActivity extends ARBActivityBase{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		transactionType = TransactionType.CANCEL_SUBSCRIPTION;
		super.onCreate(savedInstanceState);
	}
}
