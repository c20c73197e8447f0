/*
 * Registration form shown inside the tab bar. Register copies every field into registerMainGlob
 * before any check. It then tests first name, last name, password, password match and e-mail,
 * showing an alert for the first failure only. On success it sets
 * globFlags.registerFromAccountTab, starts loginAct and finishes this screen.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.common.Validate;
import com.renmetra.trainingvideo.tabwidget.TabHostProvider;
import com.renmetra.trainingvideo.tabwidget.TabView;

public class registerAct extends Activity {

	private TabHostProvider tabProvider;
	private TabView tabView;
	public static int count = 0;
	public Context thisContext;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabProvider = new TabbarView(this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.registeract);
		setContentView(tabView.render(2));

		thisContext = this;

		final EditText edtFirstName = (EditText) findViewById(R.id.edtFirstName);
		final EditText edtLastName = (EditText) findViewById(R.id.edtLastName);
		final EditText edtEmail = (EditText) findViewById(R.id.edtEmail);
		final EditText edtCreatePassword = (EditText) findViewById(R.id.edtCreatePassword);
		final EditText edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);

		Button btnRegister = (Button) findViewById(R.id.btnRegister);

		btnRegister.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Values are stored before validation, so even rejected input stays in
				// registerMainGlob.
				registerMainGlob.vUserFirstName = edtFirstName.getText().toString();
				registerMainGlob.vUserLastName = edtLastName.getText().toString();
				registerMainGlob.vEmail = edtEmail.getText().toString();
				registerMainGlob.vPassword = edtCreatePassword.getText().toString();
				String confpwd = edtConfirmPassword.getText().toString();

				// Fields are validated one at a time, in form order.
				if (Validate.hasText(edtFirstName) != true) {
					showAlert("Enter first name");
				} else {
					if (Validate.hasText(edtLastName) != true) {
						showAlert("Enter Last name");
					} else {
						
						if (Validate.hasText(edtCreatePassword) != true) {
							showAlert("Enter the Password");
						} else {
							
							// Exact, case-sensitive comparison; an empty confirmation fails
							// against any non-empty password.
							if (!confpwd.equals(registerMainGlob.vPassword)) {
								showAlert("password is not Matching");
							}
							else{if (Validate.checkEmail(edtEmail) == true) {
								
								globFlags.registerFromAccountTab = true;

								Intent loginIntent = new Intent();
								loginIntent.setClass(getApplicationContext(),
										loginAct.class);
								startActivity(loginIntent);

								finish();}
								else{
									showAlert("E-mail not Valid");
								}
							}
							
						}
					}
				}

			}
		});

	}

	/**
	 * OK only dismisses the alert, leaving the form open with its input intact for correction.
	 */
	private void showAlert(String message) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				registerAct.this);
		
		builder.setIcon(R.drawable.icon);
		builder.setMessage(message)
		.setTitle("Course Player")
		       .setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
