/*
 * Reuses WebviewAct's page display, then sets the static isWeb flag, which stays true for the rest
 * of the process.
 */
package com.renmetra.trainingvideo;

import android.os.Bundle;

/** The registration page that loginAct's Get Access opens; isWeb tells that it was shown. */
public class WebViewRegister extends WebviewAct {

	public static boolean isWeb = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isWeb = true;
	}
}
