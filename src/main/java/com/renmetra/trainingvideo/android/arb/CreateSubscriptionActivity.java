/*
 * Creates a subscription through ARBActivityBase; transactionType is set before super.onCreate
 * because the base's worker reads it.
 */
package com.renmetra.trainingvideo.android.arb;

import android.os.Bundle;

import net.authorize.arb.TransactionType;

public class CreateSubscriptionActivity extends ARBActivityBase{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		transactionType = TransactionType.CREATE_SUBSCRIPTION;
		super.onCreate(savedInstanceState);
	}
}
