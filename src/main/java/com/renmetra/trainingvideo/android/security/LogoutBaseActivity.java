/*
 * Ends the gateway session if a token is held and clears the shared sessionToken, then returns
 * RESULT_OK without showing a screen. A second call finds no token and skips endSession.
 */
package com.renmetra.trainingvideo.android.security;

import android.os.Bundle;

import com.renmetra.trainingvideo.AuthNetActivityBase;

import net.authorize.Gateway;

/** Ends the merchant's session and returns. */
public class LogoutBaseActivity extends AuthNetActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (sessionToken != null) {
			Gateway.endSession(sessionToken);
			sessionToken = null;
		}
		setResult(RESULT_OK);
		finish();
	}
}
