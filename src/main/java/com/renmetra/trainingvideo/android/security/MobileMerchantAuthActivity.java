/*
 * Builds the sign-in screen from layout and view ids passed as intent extras, so the caller
 * chooses the layout. The validate button calls Gateway.signIn with the typed login and password.
 * On failure it shows the first gateway message and stays open. On success it stores the token in
 * the shared sessionToken and returns a merchant authenticated by that token.
 */
package com.renmetra.trainingvideo.android.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmetra.trainingvideo.AuthNetActivityBase;
import com.renmetra.trainingvideo.addon.R;

import java.util.ArrayList;

import net.authorize.Gateway;
import net.authorize.Merchant;
import net.authorize.auth.SessionTokenAuthentication;
import net.authorize.data.PermissionType;
import net.authorize.data.mobile.MerchantContact;
import net.authorize.xml.Result;

/**
 * The merchant sign-in screen, in the credentials layout whose ids AuthNet's extras carry. A
 * sign-in returns RESULT_OK with the merchant, its contact and permissions; cancel returns
 * RESULT_CANCELED.
 */
public class MobileMerchantAuthActivity extends AuthNetActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Every id comes from an int extra, so the caller must pass each of these keys together
		// with a layout that holds those views.
		setContentView(extras.getInt("authnet_merchant_credentials_layout_id"));
		final EditText loginId = (EditText) findViewById(extras.getInt("authnet_merchant_credentials_login_edit_id"));
		final EditText password = (EditText) findViewById(extras.getInt("authnet_merchant_credentials_password_edit_id"));
		findViewById(extras.getInt("authnet_merchant_credentials_cancel_button_id")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(extras.getInt("authnet_merchant_credentials_validate_button_id")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Result<Void> signIn = Gateway.signIn(loginId.getText().toString(), password.getText().toString());
				if (!signIn.isOk()) {
					((TextView) findViewById(R.id.authnet_error_text)).setText(signIn.getMessages().get(0).getText());
					return;
				}
				sessionToken = signIn.getSessionToken();
				ArrayList<PermissionType> permissions = new ArrayList<PermissionType>();
				// The permission list always holds just SUBMIT_RECURRING_BILLING, whatever the
				// sign-in response says.
				permissions.add(PermissionType.SUBMIT_RECURRING_BILLING);
				Intent data = new Intent();
				// The merchant carries only the session token. The login id travels separately in
				// the contact extra, and the password is not returned.
				data.putExtra(EXTRA_MERCHANT, Merchant.createMerchant(SessionTokenAuthentication.createMerchantAuthentication(null, sessionToken)));
				data.putExtra("authnet_merchant_contact", new MerchantContact(loginId.getText().toString()));
				data.putExtra("authnet_account_permissions", permissions);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
