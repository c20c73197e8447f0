/*
 * Sets up the ARB activity base for subscription updates by assigning transactionType before
 * calling the base onCreate.
 */
package com.renmetra.trainingvideo.android.arb;

import android.os.Bundle;

import net.authorize.arb.TransactionType;

public class UpdateSubscriptionActivity extends ARBActivityBase{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		transactionType = TransactionType.UPDATE_SUBSCRIPTION;
		super.onCreate(savedInstanceState);
	}
}
