/*
 * Runs the login screen: it checks the typed email and password against a remote XML login
 * service, then fetches profile and plan data and moves on to Home. The same activity holds two
 * reusable dialogs, a registration form and a plan chooser. The plan chooser's purchase button
 * starts a payment activity with request code 100. A result of 200 then either writes plan fields
 * into local row ID=1 or registers the subscriber with the server. State is shared through static
 * fields on globFlags, registerMainGlob and CommonVriable, so the order of those writes matters;
 * for example, vEmail set at login is later read by getUserName.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.android.arb.ExampleActivity;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.common.Validate;
import com.renmetra.trainingvideo.parse.GetIUserNameXMLHandler;
import com.renmetra.trainingvideo.parse.planEndDateXMLHandler;
import com.renmetra.trainingvideo.parse.registerXMLHandler;
import com.renmetra.trainingvideo.tabwidget.TabHostProvider;
import com.renmetra.trainingvideo.tabwidget.TabView;

import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class loginAct extends Activity {

	/**
	 * The provider builds the tab host, and tabView wraps this screen's layout together with the
	 * tab bar.
	 */
	private TabHostProvider tabProvider;
	private TabView tabView;

	/**
	 * Both dialogs are built once in onCreate and shown again later, so their fields keep what was
	 * typed between showings.
	 */
	public Dialog registrationDialog, choosePlanDialog;
	public Context thisContext;

	/**
	 * Base address; every service path below is appended to it, and the logo opens it directly.
	 */
	String localhost = "http://www.videocourses.example/";
	/**
	 * Static, so a value survives across instances of this activity; it starts empty, so the
	 * auto-forward check in onCreate fails until a login parse has set it.
	 */
	static String responseMessage = "";
	/**
	 * Success text; a login counts as successful only when responseMessage matches this, ignoring
	 * case.
	 */
	String message = "Login is successfully.";

	/**
	 * Set only by the purchase button; addSubscriberAndRegister sends it as vSubscriptionType.
	 */
	public static String paymentType = "";
	/**
	 * Number of months for the chosen plan: 1 or 12. If neither radio button is checked, the
	 * previous value stays.
	 */
	public static int count = 0;

	EditText edtEmail, edtPassword;
	Button btnLogin, btnGetAccess, btnPurchase, btnCancelr;
	RadioButton rdoOneMonth, rdoTwelveMonth;
	AlertDialog alert;

	/**
	 * Its target is set in onCreate, and the login success paths reuse it.
	 */
	Intent intHome = new Intent();

	/**
	 * Cursor over recenthistory rows, opened in populatedata and closed in its finally block.
	 */
	private Cursor allrows;
	public Sqldata myDbHelper;
	/**
	 * Holds the current row's values while populatedata walks the cursor.
	 */
	String DiVideoID, DiCourseId, DCompleted;

	public SQLiteDatabase db;

	android.view.WindowManager.LayoutParams lp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The content view comes from the rendered tab host, so the findViewById calls below
		// search inside that tree.
		tabProvider = new TabbarView(this);
		tabView = tabProvider.getTabHost("main");		
		tabView.setCurrentView(R.layout.loginact);
		setContentView(tabView.render(2));

		Calendar c = Calendar.getInstance(); 
		// The formatted date is only printed to stderr; nothing else reads it.
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yy");
		String formattedDate = df.format(c.getTime());
		System.err.println("" + formattedDate);

		ImageView imageLogo = (ImageView) findViewById(R.id.imageLogo);

		// The logo opens the base address in WebviewAct, passing it under the extra key "url".
		imageLogo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(loginAct.this,
						WebviewAct.class);
				Bundle b1 = new Bundle();
				b1.putString("url", localhost);
				intent.putExtras(b1);
				loginAct.this.startActivity(intent);
			}
		});

		thisContext = this;

		intHome.setClass(getApplicationContext(), Home.class);

		registrationDialog = new Dialog(thisContext);
		choosePlanDialog = new Dialog(thisContext);

		// requestWindowFeature must run before setContentView on each dialog; Android throws if
		// the feature is requested after content is set.
		choosePlanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		registrationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		registrationDialog.setContentView(R.layout.create_account_dialog);
		choosePlanDialog.setContentView(R.layout.choose_plan_dialog);

		registrationDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		choosePlanDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// With setFlags(flags, mask), FLAG_DIM_BEHIND is set while FLAG_ALT_FOCUSABLE_IM is
		// cleared, because it appears in the mask but not in the flags.
		registrationDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtPassword = (EditText) findViewById(R.id.edtPassword);

		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnGetAccess = (Button) findViewById(R.id.btnGetAccess);

		// These views live inside the plan dialog, so they must be looked up through
		// choosePlanDialog rather than the activity.
		rdoOneMonth = (RadioButton) choosePlanDialog
				.findViewById(R.id.rdoOneMonth);
		rdoTwelveMonth = (RadioButton) choosePlanDialog
				.findViewById(R.id.rdoTwelveMonth);

		Button btnCancelc = (Button) choosePlanDialog
				.findViewById(R.id.btnCancel);
		btnPurchase = (Button) choosePlanDialog.findViewById(R.id.btnPurchase);

		// Cancel closes the plan dialog. It also finishes this activity once isRLogin is true,
		// which getUserName sets after both of its fetches succeed.
		btnCancelc.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				choosePlanDialog.dismiss();
				if (globFlags.isRLogin)
					finish();
			}
		});

		choosePlanDialog.setCancelable(true);

		// Email is checked before password, and only the first missing field is reported. Any
		// network or parse exception is caught and shown as "Please try again".
		btnLogin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				try {

					// The raw, untrimmed email is stored before validation; getUserName later
					// sends it to SubscriberList.
					registerMainGlob.vEmail = edtEmail.getText().toString();
					if (registerMainGlob.vEmail.trim().equalsIgnoreCase("")) {
						
						showAlert("Please enter email address in order to login");

					} else if (edtPassword.getText().toString().trim()
							.equalsIgnoreCase("")) {

						showAlert("Please enter password address in order to login");

					} else {

						// Both values are form-encoded, so an email like "a b@x" is sent as
						// "a+b%40x".
						URL url = new URL(localhost
								+ "TrainingVideo_Service.asmx/ValidateLogin?"
								+ "vUserName=" + URLEncoder.encode(edtEmail.getText().toString(), "UTF-8")
								+ "&vPassword="
								+ URLEncoder.encode(edtPassword.getText().toString(), "UTF-8"));

						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();

						ExampleHandler myExampleHandler = new ExampleHandler();
						xr.setContentHandler(myExampleHandler);

						// Parsing blocks until the whole response has been read.
						xr.parse(new InputSource(url.openStream()));

						if (message.equalsIgnoreCase(responseMessage)) {
							// With a user id, the profile is fetched and Home is started. This
							// activity is then finished so Back does not return to the login form.
							if (globFlags.iUserID != "") {
								getUserName();

								System.out.println(message);
								System.out.println(responseMessage);

								Log.e("message", "" + message);

								startActivity(intHome);
								System.gc();
								finish();
							} else {

								// Without a user id, the profile fetch still runs, but the user
								// stays here with any open dialog closed.
								getUserName();

								if (choosePlanDialog.isShowing()) {
									choosePlanDialog.dismiss();
								}

								if (registrationDialog.isShowing()) {
									registrationDialog.dismiss();
								}

							}

						} else {
							System.out.println("ELSE");
							
							showAlert("Wrong E-mail ID or password.");
						}

					}

				} catch (Exception e) {
					Log.e("log_parse", "ParsingXMLError", e);
					showAlert("Please try again");
				}

			}

		});

		// Get Access opens the web registration page in WebViewRegister instead of the local
		// registration dialog.
		btnGetAccess.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(loginAct.this,
						WebViewRegister.class);
				Bundle linkBundle = new Bundle();
				linkBundle.putString("url",
						"http://www.videocourses.example/registrationandr.aspx");
				intent.putExtras(linkBundle);
				startActivity(intent);
			}
		});

		final EditText edtFirstName = (EditText) registrationDialog
				.findViewById(R.id.edtFirstName);
		final EditText edtLastName = (EditText) registrationDialog
				.findViewById(R.id.edtLastName);
		// This local edtEmail shadows the field of the same name, so the register handler reads
		// the dialog's email box, not the login box.
		final EditText edtEmail = (EditText) registrationDialog
				.findViewById(R.id.edtEmail);
		final EditText edtCreatePassword = (EditText) registrationDialog
				.findViewById(R.id.edtCreatePassword);
		final EditText edtConfirmPassword = (EditText) registrationDialog
				.findViewById(R.id.edtConfirmPassword);

		btnCancelr = (Button) registrationDialog.findViewById(R.id.btnCancel);
		Button btnRegister = (Button) registrationDialog
				.findViewById(R.id.btnRegister);

		// All inputs are copied into statics before validation, so even a rejected attempt
		// overwrites the previous vEmail and vPassword. The checks run in order: first name, last
		// name, email present, email format, password, confirm, match, then the name validity
		// checks. The first failing check shows its alert.
		btnRegister.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				registerMainGlob.vUserFirstName = edtFirstName.getText()
						.toString();
				registerMainGlob.vUserLastName = edtLastName.getText()
						.toString();
				// CusEmail is the value addSubscriberAndRegister sends as vEmail.
				CommonVriable.CusEmail = registerMainGlob.vEmail = edtEmail
						.getText().toString();
				registerMainGlob.vPassword = edtCreatePassword.getText()
						.toString();
				String confpwd = edtConfirmPassword.getText().toString();

				if (Validate.hasText(edtFirstName)) {
					if (Validate.hasText(edtLastName)) {
						if (Validate.hasText(edtEmail)) {

							if (Validate.checkEmail(edtEmail)) {
								if (Validate.hasText(edtCreatePassword)) {
									if (Validate.hasText(edtConfirmPassword)) {
										// This comparison is case-sensitive, unlike the login's
										// blank checks.
										if (confpwd
												.equals(registerMainGlob.vPassword) == true) {
											if (Validate.isValid(edtFirstName)) {
												if (Validate
														.isValid(edtLastName)) {

													// Only a local subscriber goes on to server
													// registration; otherwise the dialog simply closes.
													if (globFlags.isLocalSubscriber)

													{
														/********************************************************************
														 *-----------------*UPDATE LOCAL DATABASE FIELDS--START---*
														 ********************************************************************/

														registrationDialog
																.dismiss();
														// Registration runs while isLocalSubscriber is still
														// true. On success it starts Home and finishes on
														// its own.
														addSubscriberAndRegister();
														globFlags.isLocalSubscriber = false;

														// Row ID=1 then has its plan columns set to the
														// literal "a", Type kept, and isLocal set to "0".
														// This is the reverse of the isLocal "1" written
														// after a local payment.
														CRUD ins = new CRUD();

														ContentValues initialValues = new ContentValues();

														initialValues.put(
																"iMembershipPlan",
																"a");

														initialValues.put(
																"PlanPrice",
																"a");

														initialValues.put(
																"PlanStartDate",
																"a");

														initialValues.put(
																"PlanEndDate",
																"a");

														initialValues.put(
																"PaymentStatus",
																"a");

														initialValues.put(
																"TransactionID",
																"a");

														initialValues.put(
																"SubscriptionId",
																"a");

														initialValues.put(
																"Type",
																registerMainGlob.Type);
														initialValues.put(
																"isLocal",
																"0");

														ins.updatedata(
																initialValues,
																getApplicationContext(),
																"ID=1");

														// finish only marks the activity for closing, so the
														// startActivity call after it still takes effect.
														finish();
														startActivity(intHome);

														/********************************************************************
														 *-----------------*UPDATE LOCAL DATABASE FIELDS--END---*
														 ********************************************************************/

													}

													else {
														registrationDialog
																.dismiss();
													}

												} else {
													
													showAlert("Please enter valid last Name in order to edit profile");
												}
											} else {
												
												showAlert("Please enter valid First Name in order to edit profile");
											}

										} else {
											
											showAlert("Create password and confirm password should be same in order to register");
										}
									} else {
										
										showAlert("Please enter confirm password in order to register");
									}
								} else {
									
									showAlert("Please enter password in order to register");
								}
							} else {
								
								showAlert("Please enter valid email address in order to register");
							}
						} else {
							
							showAlert("Please enter email address in order to register");
						}
					} else {
						
						showAlert("Please enter last name in order to register");
					}
				} else {
					
					showAlert("Please enter first name in order to register");
				}
			}

		});

		btnCancelr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				registrationDialog.dismiss();
			}
		});

		// Must run after btnPurchase is looked up above; otherwise setting its listener would fail
		// with a null pointer.
		createAccount();

		// Already logged in: go straight to the home screen
		if (message.equalsIgnoreCase(responseMessage)
				&& globFlags.iUserID != "" && !globFlags.registerFromAccountTab) {

			getUserName();
			System.out.println(message);
			System.out.println(responseMessage);

			Log.e("message", "" + message);

			// CLEAR_TOP removes activities above an existing Home in the task instead of stacking
			// a new copy.
			intHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intHome);
			System.gc();
			finish();

		}
		// Resets the static WebViewRegister flag each time this screen is created.
		if (WebViewRegister.isWeb) {
			WebViewRegister.isWeb = false;
		}
	}

	/**
	 * Wires the purchase button. A payment starts only while subIDTrans is empty; otherwise the
	 * click only prints.
	 */
	private void createAccount() {

		btnPurchase.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				CommonVriable.getsubs = false;
				String finalPrice = "";

				if (CommonVriable.subIDTrans.equals("")) {

					// The one-month option gives count 1, "monthly" and price "24.99"; twelve
					// months gives 12, "Yearly" and "249.99". With neither checked, the price
					// passed is empty.
					if (rdoOneMonth.isChecked()) {
						count = 1;
						paymentType = "monthly";
						finalPrice = "24.99";
					} else if (rdoTwelveMonth.isChecked()) {
						count = 12;
						paymentType = "Yearly";
						finalPrice = "249.99";
					}
					CommonVriable.getsubs = false;

					Intent intent = new Intent(loginAct.this,ExampleActivity.class);

					Bundle bundle = new Bundle();
					bundle.putString("payment", finalPrice);
					intent.putExtras(bundle);

					// Request code 100 is the value onActivityResult checks to recognise this
					// payment flow.
					startActivityForResult(intent, 100);
					System.out.println("inLast at PayAmpunt");

				} else {

					System.out.println("onActivityResult, loginAct");
				}
			}
		});

	}

	/**
	 * Builds a non-cancelable alert whose OK button only dismisses it. The parameter shadows the
	 * message field, so the passed text is shown rather than the success string.
	 */
	private void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setMessage(message).setTitle("Course Player")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		// This local alert shadows the field of the same name, which stays unset.
		AlertDialog alert = builder.create();

		WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
		lp.dimAmount = 5.0f;
		lp.alpha = 1.0f;

		alert.getWindow().setAttributes(lp);
		alert.setCancelable(false);
		alert.getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		alert.getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		alert.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Older platforms do not call onBackPressed() on their own
		if (Build.VERSION.SDK_INT <= 8) {
			// Requiring a repeat count of 0 means holding Back fires the handler once;
			// super.onKeyDown still runs afterwards.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finishes this activity without calling super, so control returns to whatever lies below it
	 * in the task.
	 */
	@Override
	public void onBackPressed() {

		Intent backIntent = new Intent(this, Home.class);
		backIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		System.out.println("onActivityResult in loginAct");

		super.onActivityResult(requestCode, resultCode, data);

		// Only the pair (100, 200) counts as a completed payment. Any other result, such as the
		// standard RESULT_CANCELED (0), falls to the else branch and sets subID to "2".
		if ((requestCode == 100 && resultCode == 200)) {
			System.out.println("(requestCode == 100 && resultCode == 200)");

			/********************************************************************
			 *-----------------*UPDATE LOCAL DATABASE FIELDS--Start---*
			 ********************************************************************/

			if (globFlags.isLocalRegistration) {

				CRUD ins = new CRUD();

				ContentValues initialValues = new ContentValues();

				initialValues.put("iMembershipPlan", registerMainGlob.iMembershipPlan);

				initialValues.put("PlanPrice", registerMainGlob.PlanPrice);

				initialValues.put("PlanStartDate", registerMainGlob.PlanStartDate);

				initialValues.put("PlanEndDate", registerMainGlob.PlanEndDate);

				initialValues.put("PaymentStatus", registerMainGlob.PaymentStatus);

				initialValues.put("TransactionID", registerMainGlob.TransactionID);

				initialValues.put("SubscriptionId", registerMainGlob.SubscriptionId);

				initialValues.put("Type", registerMainGlob.Type);
				initialValues.put("isLocal", "1");

				ins.updatedata(initialValues, getApplicationContext(),"ID=1");

				System.out.println("Data Updated in loginAct");

				globFlags.isLocalRegistration = false;
				globFlags.isLocalSubscriber = true;
				globFlags.planEndDate = registerMainGlob.PlanEndDate;
				
				Intent intentTemp = new Intent();				
				// NEW_TASK is set because the activity is started from the application context
				// rather than this activity.
				intentTemp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentTemp.setClass(getApplicationContext(), Home.class);
				startActivity(intentTemp);
				
				finish();

			}

			else {

				// For a non-local registration, the subscriber is registered with the server, and
				// Home is started here as well.
				addSubscriberAndRegister();

				System.out.println("Else at addSubscriberAndRegister() in loginAct");
				
				Intent intentTemp = new Intent();
				intentTemp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentTemp.setClass(getApplicationContext(), Home.class);
				startActivity(intentTemp);
			}

		} else {

			CommonVriable.subID = "2";
		}

	}

	/**
	 * Sends two requests in order: AddSubscriberForAndroid with device id, receipt, type and
	 * email, then RegisterMember with all profile and plan fields. Any exception shows "Please try
	 * again" and skips the later steps, though requests already sent stay sent.
	 */
	private void addSubscriberAndRegister() {

		// call webservice
		Log.v("log_tag", "CusEmail: " + CommonVriable.CusEmail);

		// Only the email is Uri-encoded here; receipt, type and device id are appended as they
		// are.
		String submit = localhost
				+ "TrainingVideo_Service.asmx/AddSubscriberForAndroid?"
				+ "vDeviceId=" + CommonVriable.android_id + "&vReceipt="
				+ registerMainGlob.TransactionID + "&vSubscriptionType="
				+ paymentType + "&vEmail=" + Uri.encode(CommonVriable.CusEmail);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet(submit);
			// The response is only logged; its status is never checked, so just an exception
			// counts as failure.
			HttpResponse response = httpClient.execute(httpGet, localContext);
			Log.v("log_tag", "Follow Us Response: " + response);

			showAlert("Record added successfully to data base.Now you can also restore your purchase");
			// "1" marks a recorded subscription, in contrast to the "2" set when payment is not
			// confirmed.
			CommonVriable.subID = "1";
			Sqldata myDbHelper = new Sqldata(getApplicationContext());

			String tbl_name = "recenthistory";

			Intent homeIntent = new Intent();
			URL url = new URL(localhost
					+ "TrainingVideo_Service.asmx/RegisterMember?"
					+ "vUserFirstName="
					+ Uri.encode(registerMainGlob.vUserFirstName)
					+ "&vUserLastName=" + Uri.encode(registerMainGlob.vUserLastName)
					+ "&vPassword=" + Uri.encode(registerMainGlob.vPassword) + "&vEmail="
					+ Uri.encode(registerMainGlob.vEmail) + "&iMembershipPlan="
					+ registerMainGlob.iMembershipPlan + "&PlanPrice="
					+ registerMainGlob.PlanPrice + "&PlanStartDate="
					+ registerMainGlob.PlanStartDate + "&PlanEndDate="
					+ registerMainGlob.PlanEndDate + "&PaymentStatus="
					+ registerMainGlob.PaymentStatus + "&TransactionID="
					+ registerMainGlob.TransactionID + "&SubscriptionId="
					+ registerMainGlob.SubscriptionId + "&Type="
					+ registerMainGlob.Type);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			registerXMLHandler myregisterXMLHandler = new registerXMLHandler();
			xr.setContentHandler(myregisterXMLHandler);

			xr.parse(new InputSource(url.openStream()));

			// For a server registration, the profile is fetched, local recenthistory rows are
			// uploaded, and then the table is cleared. insertLocalHistory swallows its own errors,
			// so rows are deleted whether or not each upload went through.
			if (!globFlags.isLocalRegistration) {

				getUserName(); //Call webservice
				 
				getRecentVideoFromDB(); //Send the locally stored recent history to the server

				deleateTableLocalData();
				// A second delete on the same table; any exception from it is ignored.
				try {
					myDbHelper.myDataBase.delete(tbl_name, null, null);

				} catch (Exception e) {
				}
			}

			// Clearing these flags lets Home treat the account as current.
			globFlags.isExpireDate = false;
			globFlags.isCanceled = false;
			homeIntent.setClass(getApplicationContext(), Home.class);
			startActivity(homeIntent);

			System.out.println("success");
			finish();
			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
			
			showAlert("Please try again");

		}

	}

	/**
	 * Opens its own helper, deletes every recenthistory row (a null where clause matches all
	 * rows), and closes it. The shared myDbHelper field is reassigned in the process.
	 */
	private void deleateTableLocalData() {

		myDbHelper = new Sqldata(this);
		myDbHelper.openDataBase();

		try {
			myDbHelper.myDataBase.delete("recenthistory", null, null);
			System.out.println("Data Deleted");
		} catch (Exception e) {
			System.err.println(" Error:  " + e.toString());
		}
		myDbHelper.close();

	}

	/**
	 * Two fetches in sequence: GetProfile by iUserID, then SubscriberList by vEmail and iUserID.
	 * isRLogin becomes true only if both parse without an exception. Failures are only logged, so
	 * callers carry on either way.
	 */
	public void getUserName() {
		// -------------------------------Get IUserName-----------------------------//
		try {

			URL url = new URL(localhost + "TrainingVideo_Service.asmx/GetProfile?"
					+ "iUserID=" + globFlags.iUserID);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			GetIUserNameXMLHandler myGetIUserNameXMLHandler = new GetIUserNameXMLHandler();
			xr.setContentHandler(myGetIUserNameXMLHandler);

			xr.parse(new InputSource(url.openStream()));

			// -------------------------------Get plan end date-----------------------------//
			URL url2 = new URL(localhost
					+ "TrainingVideo_Service.asmx/SubscriberList?" + "vEmail="
					+ Uri.encode(registerMainGlob.vEmail) + "&iUserId="
					+ globFlags.iUserID);

			SAXParserFactory spf2 = SAXParserFactory.newInstance();
			SAXParser sp2 = spf2.newSAXParser();
			XMLReader xr2 = sp2.getXMLReader();

			planEndDateXMLHandler myplanEndDateXMLHandler = new planEndDateXMLHandler();
			xr2.setContentHandler(myplanEndDateXMLHandler);

			xr2.parse(new InputSource(url2.openStream()));

			globFlags.isRLogin = true;

		} catch (Exception e) {
			Log.e("log_parse", "GetIUserNameXMLHandlerError", e);
		}

	}

	/**
	 * Sends one history row as a GET with unencoded values. The response is logged and not
	 * checked, and exceptions are swallowed so the caller's loop keeps going.
	 */
	public void insertLocalHistory(String videoId, String courseId,
			String isCompleted) {

		HttpClient httpClient;
		HttpResponse response;
		String mUrl;
		try {

			mUrl = localhost + "TrainingVideo_Service.asmx/"
					+ "InsertHistory?iUserId=" + globFlags.iUserID
					+ "&iCourseId=" + courseId + "&iVideoID=" + videoId
					+ "&Completed=" + isCompleted;

			httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet(mUrl);
			response = httpClient.execute(httpGet, localContext);
			Log.v("log_tag", "VideoResponse: " + response);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	public void getRecentVideoFromDB() {

		// Reads every recenthistory row, and populatedata uploads each one.
		String allqry = "SELECT * FROM recenthistory";
		populatedata(allqry);

	}

	/**
	 * Walks the query's rows and calls insertLocalHistory once per row. A failing row is printed
	 * and skipped. The cursor and helper are closed in finally, and an SQLException is rethrown to
	 * the caller after printing.
	 */
	public void populatedata(String qry) {

		try {
			myDbHelper = new Sqldata(this);
			myDbHelper.openDataBase();

			try {
				// If rawQuery throws, the error is only printed and allrows keeps whatever value
				// it held before.
				allrows = myDbHelper.myDataBase.rawQuery(qry, null);
			} catch (Exception e) {
				System.err.println(" Error:  " + e.toString());
			}

			// getColumnIndex returns -1 when a column is missing, which makes the getString calls
			// below fail inside the per-row catch.
			Integer cDiVideoID = allrows.getColumnIndex("iVideoID");
			Integer cDiCourseId = allrows.getColumnIndex("iCourseId");
			Integer cDCompleted = allrows.getColumnIndex("Completed");

			int i = 0;

			if (allrows.moveToFirst()) {

				do {
					try {
						System.out.println(" ------- ");

						// A null column gives null from getString, so toString throws and the row
						// is skipped by the catch below.
						DiVideoID = allrows.getString(cDiVideoID).toString();
						DiCourseId = allrows.getString(cDiCourseId).toString();
						DCompleted = allrows.getString(cDCompleted).toString();

						System.out.println(" ------- " + i);

						System.err.println("Data inserted");

						System.out.println(DiVideoID);
						System.out.println(DiCourseId);
						System.out.println("DCompleted : " + DCompleted);

						insertLocalHistory(DiVideoID, DiCourseId, DCompleted);

						i++;

					} catch (Exception e) {
						e.printStackTrace();
					}

				} while (allrows.moveToNext());

				System.out.println("in IF for Deletion");

			}

		} catch (SQLException sqle) {
			sqle.printStackTrace();

			throw sqle;
		} finally {
			if (allrows != null) {
				allrows.close();
			}
			if (myDbHelper != null) {
				myDbHelper.close();
			}
		}
	}

	/**
	 * Fills the login fields with fixed values and repeats the login flow. Unlike the button
	 * handler, it does not URL-encode the values and shows no alert when an exception occurs.
	 */
	public void logmein() {

		try {

			edtEmail.setText("demo.user@mail.example");

			edtPassword.setText("PASSWORD_PLACEHOLDER");

			registerMainGlob.vEmail = edtEmail.getText().toString();
			if (registerMainGlob.vEmail.trim().equalsIgnoreCase("")) {
				
				showAlert("Please enter email address in order to login");

			} else if (edtPassword.getText().toString().trim()
					.equalsIgnoreCase("")) {

				showAlert("Please enter password address in order to login");

			} else {

				// Values are appended without encoding, so an email containing '&' or a space
				// would change or break the query.
				URL url = new URL(localhost+ "TrainingVideo_Service.asmx/ValidateLogin?"
								+ "vUserName=" + edtEmail.getText().toString()+ "&vPassword="+ edtPassword.getText().toString());

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();

				ExampleHandler myExampleHandler = new ExampleHandler();
				xr.setContentHandler(myExampleHandler);
				xr.parse(new InputSource(url.openStream()));

				// The outcome logic matches the login button: with a user id it goes to Home,
				// without one it closes the dialogs, and a mismatch shows the wrong-credentials
				// alert.
				if (message.equalsIgnoreCase(responseMessage)) {
					if (globFlags.iUserID != "") {
						getUserName();
						System.out.println(message);
						System.out.println(responseMessage);
						Log.e("message", "" + message);
						startActivity(intHome);
						System.gc();
						finish();
					} else {

						getUserName();

						if (choosePlanDialog.isShowing()) {
							choosePlanDialog.dismiss();
						}

						if (registrationDialog.isShowing()) {
							registrationDialog.dismiss();
						}

					}

				} else {
					System.out.println("ELSE");
					
					showAlert("Wrong E-mail ID or password.");
				}

			}

		} catch (Exception e) {
			Log.e("log_parse", "ParsingXMLError", e);
		}

	}

}
