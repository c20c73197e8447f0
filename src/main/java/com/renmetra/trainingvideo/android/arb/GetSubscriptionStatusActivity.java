/*
 * Sets up the ARB activity base for subscription-status requests by assigning transactionType
 * before the base onCreate runs.
 */
package com.renmetra.trainingvideo.android.arb;

import android.os.Bundle;

import net.authorize.arb.TransactionType;

public class GetSubscriptionStatusActivity extends ARBActivityBase{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		transactionType = TransactionType.GET_SUBSCRIPTION_STATUS;
		super.onCreate(savedInstanceState);
	}
}
