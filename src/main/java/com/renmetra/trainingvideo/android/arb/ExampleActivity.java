/*
 * Collects card, contact and expiry details and checks them in a fixed order. It then sends an
 * Authorize.Net ARB request through AuthNet. CommonVriable.getsubs decides whether that request
 * creates a recurring subscription or asks for the status of an existing one. When
 * globFlags.isCancel is set at creation, the form is skipped and the stored subscription is
 * cancelled instead. One ResultCallback reads the XML response and copies the subscription id and
 * plan dates into globFlags and registerMainGlob. It then reports back to the caller with
 * setResult codes before finishing.
 */
package com.renmetra.trainingvideo.android.arb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.renmetra.trainingvideo.AuthNet;
import com.renmetra.trainingvideo.SimpleActivity;
import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.common.Validate;
import com.renmetra.trainingvideo.globFlags;
import com.renmetra.trainingvideo.loginAct;
import com.renmetra.trainingvideo.registerMainGlob;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import net.authorize.data.Address;
import net.authorize.data.Customer;
import net.authorize.data.Order;
import net.authorize.data.Payment;
import net.authorize.data.arb.PaymentSchedule;
import net.authorize.data.arb.Subscription;
import net.authorize.data.creditcard.CreditCard;
import net.authorize.xml.MessageType;
import net.authorize.xml.Result;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class ExampleActivity extends SimpleActivity {
	private EditText val_creditCard, val_amount, eDate, cvv, fname, lname,
	mail;
	private EditText mobnumber ;  
	private Button btn_purcahse;
	
	/**
	 * Set in launchAuthCaptureIntent from loginAct.count and copied to
	 * registerMainGlob.iMembershipPlan when a subscription is created.
	 */
	String vMembershipPlan;
	/**
	 * Read from the "payment" extra, shown in the amount field, parsed as the subscription amount
	 * and stored as registerMainGlob.PlanPrice.
	 */
	String price;
	public int month;
	public int day;
	public int year;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		// In cancel mode no layout is set and no form field is looked up; CancelSubscription
		// finishes the activity on every path.
		if(globFlags.isCancel)
		{
			CancelSubscription(this);
		}
		else
		{
			setContentView(R.layout.customact_bg);

			try {
				// authNetObj is used later by launchAuthCaptureIntent; if getInstance throws, the
				// exception is swallowed and authNetObj keeps whatever value it had.
				authNetObj = AuthNet.getInstance(net.authorize.Environment.PRODUCTION,
						R.layout.authnet_credentials_dialog, R.id.authnet_loginid_edit,
						R.id.authnet_password_edit,
						R.id.authnet_auth_cancel_button,
						R.id.authnet_auth_login_button);
			} catch (Exception e) {
				e.getMessage();
			}
			// getExtras() returns null when the activity is started without extras, so this line
			// needs at least the "payment" extra to be present.
			price=getIntent().getExtras().getString("payment");

			val_creditCard = (EditText) findViewById(R.id.creditcard);
			val_amount = (EditText) findViewById(R.id.amount);
			eDate = (EditText) findViewById(R.id.date);
			btn_purcahse = (Button) findViewById(R.id.purchase);
			cvv = (EditText) findViewById(R.id.card_code);
			
			mail = (EditText) findViewById(R.id.mail);
			fname=(EditText) findViewById(R.id.fname);
			lname=(EditText) findViewById(R.id.lname);
			mobnumber=(EditText) findViewById(R.id.mobnumber);

			try {
				val_amount.setText("Total: $" + price);
			} catch (Exception e) {
				e.getMessage();
			}

			// The amount field shows the fixed price and is disabled so the user cannot edit it;
			// its "Total: $" text always satisfies the later hasText check.
			val_amount.setEnabled(false);
			// Button click on cross image
			Button btnCross=(Button)findViewById(R.id.btnCross);
			btnCross.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					finish();
				}
			});
			// Each profile field follows the same rule: an empty global leaves it editable,
			// otherwise it is prefilled from the registered user and locked.
			if(registerMainGlob.vEmail.equalsIgnoreCase(""))
				mail.setEnabled(true);
			else
			{
				mail.setText(registerMainGlob.vEmail);
				mail.setEnabled(false);
			}
			
			if(registerMainGlob.vUserFirstName.equalsIgnoreCase(""))
				fname.setEnabled(true);
			else
			{
				fname.setText(registerMainGlob.vUserFirstName);
				fname.setEnabled(false);
			}
			if(registerMainGlob.vUserLastName.equalsIgnoreCase(""))
				lname.setEnabled(true);
			else
			{
				lname.setText(registerMainGlob.vUserLastName);	
				lname.setEnabled(false);
			}
			

			// Purchase button is Clicked
			btn_purcahse.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					System.out.println("purchase Clicked");
					// To check Credit Card No Field is not blank
					if (Validate.hasText(val_creditCard))
					{
						// To check Expiry Date TextField is not blank
						if (Validate.hasText(eDate))
						{
							// Expiry must be exactly four characters, month then year; for example
							// "123" or "12345" both reach this alert.
							if (eDate.getText().toString().length() > 4
									|| eDate.getText().toString().length() < 4)
							{
								
								showAlert("Enter correct date format please.");
							} 
							else
							{
								// To check month do not exceed 12 .
								if (Integer.parseInt(eDate.getText()
										.toString().substring(0, 2)) > 12) 
								{
									showAlert("Enter Correct month.");
								}
								else 
								{
									// To check CVV is not blank
									if (Validate.hasText(cvv)) 
									{
										if (Validate.hasText(val_amount))
										{
											if (Validate.hasText(mobnumber)) 
											{
												// The phone number is written to registerMainGlob
												// before the remaining fields are checked, so it is
												// kept even if a later check fails.
												registerMainGlob.PhoneNumber = mobnumber.getText().toString();
												if (Validate.hasText(mail)) 
												{ 
													if (Validate.checkEmail(mail))
													{
														if (Validate.hasText(fname)) 
														{
															if (Validate.hasText(lname))
															{
																// Reached only after every check passes; the checks
																// run card, expiry, CVV, amount, phone, email, first
																// name, last name, so the first failing field
																// decides the alert.
																launchAuthCaptureIntent();
															}
															else
															{
																showAlert("Enter Last Name.");
															}
														}
														else
														{
															showAlert("Enter First Name.");
														}
													} 
													else
													{
														showAlert("Enter proper email.");
													}
												}
											}
											else
											{
												showAlert("Enter phone Number.");
											}
										} 
										else
										{
											showAlert("Enter Amount.");
										}
									}
									else
									{
										showAlert("Enter Card code.");
									}
								}
							}
						} 
						else
						{
							showAlert("Enter Expiry date.");
						}
					}
					else 
					{
						showAlert("Enter Credit card number.");
					}
				}
			});
		}

	}
	/**
	 * Only dismisses the dialog and leaves the form open for correction, unlike the two-argument
	 * showAlert, which finishes the activity.
	 */
	private void showAlert(String msg) // Shows AlertBox
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Purchase Order");
		builder.setMessage(msg);
		builder.setIcon(R.drawable.icon);
		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}
	
	/**
	 * Both branches use the current time in milliseconds as refId, set the duplicate window extra
	 * to 5 and launch with the same result callback.
	 */
	private void launchAuthCaptureIntent() 
	{
		if(CommonVriable.getsubs)
		{
			String refId = Long.toString(System.currentTimeMillis());
			// The status query takes the subscription id from the "id" intent extra, not from the
			// form.
			Intent authCaptureNetIntent = authNetObj.createARBGetSubscriptionStatusIntent(this, refId, getIntent().getExtras().getString("id"));
			authCaptureNetIntent.putExtra("authnet_duplicate_txn_window_seconds", 5);
			launchSubActivity(authCaptureNetIntent, createPaymentIntentResultCallback());
		}
		else
		{
			String refId = Long.toString(System.currentTimeMillis());
			CreditCard creditCard = CreditCard.createCreditCard();	
			
			creditCard.setCreditCardNumber(val_creditCard.getText().toString());
			Calendar expCal = Calendar.getInstance();
			String check=Integer.parseInt(eDate.getText().toString().substring(0,1))+""+Integer.parseInt(eDate.getText().toString().substring(2,3));
			  
			expCal.add(Calendar.MONTH, Integer.parseInt(eDate.getText().toString().substring(0, 2)));
			expCal.add(Calendar.YEAR, Integer.parseInt(eDate.getText().toString().substring(2, eDate.getText().toString().length())));
			String edatem=expCal.getTime()+"//"+eDate.getText().toString().substring(0, 2)+"//"+eDate.getText().toString().substring(2, eDate.getText().toString().length());
			Log.i("eDATE",edatem+check);
			creditCard.setCardCode(cvv.getText().toString());
			creditCard.setExpirationDate(expCal.getTime());
			Order order = Order.createOrder();
			order.setDescription("Android Test Order");
			
			Customer customer = Customer.createCustomer();
			Address shippingAddress = Address.createAddress();
			HashMap<String, String> merchantDefinedFields = new HashMap<String, String>();
			merchantDefinedFields.put("notes", "sent from SampleActivity");
			
			try {
				Subscription subscription = null;
			
				// Any exception while building the subscription, such as a non-numeric price in
				// parseDouble, is only logged, and no request is launched.
				subscription=Subscription.createSubscription();
				subscription.setOrder(order);
				
				// A trimmed copy of the email is kept in CommonVriable.CusEmail for use outside
				// this activity.
				CommonVriable.CusEmail=mail.getText().toString().trim();
				
				customer.setEmail(mail.getText().toString());
				customer.setFirstName(fname.getText().toString());
				// The customer id joins first and last name with a dot, so "A" and "B" give "A.B".
				customer.setId(fname.getText().toString()+"."+lname.getText().toString());
				shippingAddress.setFirstName(fname.getText().toString());
				customer.setBillTo(shippingAddress);
				customer.setLastName(lname.getText().toString());
				
				BigDecimal bd=new BigDecimal(Double.parseDouble(price));
		
				subscription.setAmount(bd);
				PaymentSchedule ps=PaymentSchedule.createPaymentSchedule();
				Payment payment = Payment.createPayment(creditCard);
				subscription.setPayment(payment);
				
				// With count 1 the plan is 11 payments 30 apart (plan "3"), with 3 one payment at
				// interval 90 (plan "3"), with 12 one payment at interval 365 (plan "4"). Any
				// other count leaves the schedule's occurrences and interval unset and
				// vMembershipPlan unchanged.
				if(loginAct.count == 1){
					ps.setTotalOccurrences(11);
					ps.setIntervalLength(30);
					vMembershipPlan="3";
					
				}
				else if(loginAct.count == 3)
				{  
					ps.setTotalOccurrences(1);
					ps.setIntervalLength(90);
					vMembershipPlan="3";
					
				}
				else if(loginAct.count == 12)
				{  
					ps.setTotalOccurrences(1);
					ps.setIntervalLength(365);
					vMembershipPlan="4";
				}
				
				Calendar expCal1 = Calendar.getInstance();
			
				// The start date is today as year-month-day without zero padding; MONTH is
				// zero-based, hence the +1, so month index 0 becomes "1".
				String str=expCal1.get(Calendar.YEAR)+"-"+(expCal1.get(Calendar.MONTH)+1)+"-"+expCal1.get(Calendar.DAY_OF_MONTH);
				ps.setStartDate(str);
				subscription.setSchedule(ps);
				subscription.setCustomer(customer);
				Intent authNetIntent = authNetObj.createARBCreateSubscriptionIntent(this, refId, subscription);
				
				authNetIntent.putExtra("authnet_duplicate_txn_window_seconds", 5);

				launchSubActivity(authNetIntent, createPaymentIntentResultCallback());
				
			} catch (Exception e) {
				e.getMessage();
				Log.i("Exception", e.getMessage());
			}
		}
	}

	/**
	 * One callback serves create, status and cancel requests; which branch runs depends on
	 * CommonVriable.getsubs when the result arrives, not on the request type.
	 */
	private ResultCallback createPaymentIntentResultCallback() {  
		return new ResultCallback() {
			public void resultTransactionCanceled(Enum txnType) {
				showAlert(txnType + " canceled", "");
			}

			public void resultTransactionSucceeded(Enum txnType, Result result) {
				if(CommonVriable.getsubs)
				{
					String id="";
					try
					{
					      String re=result.getXmlResponse();
					       System.out.println(""+re );
					       // "<Status>" is 8 characters long, so one+8 is where the status text
					       // starts. A missing tag makes indexOf return -1, substring throws, the
					       // catch leaves id as "" and the result becomes 102.
					       int one=re.indexOf("<Status>");
					       int two=re.indexOf("</Status>");
					       id=re.substring(one+8, two) ;
					       Log.e("<Status>", " : "+id+" : </Status>");
					}
					catch(Exception e)
					{
						e.printStackTrace();
						System.out.println("id in Exception: "+id);
					}
					// The status is compared without regard to case and mapped to result codes
					// 120, 150 or 102; every branch finishes the activity.
					if(id.equalsIgnoreCase("expired"))
			  		{
						setResult(120);
						finish();
			  		}
			  		else if(id.equalsIgnoreCase("canceled"))
			  		{
			  			setResult(150);
			  			finish();
			  		}
			  		else
			  		{
			  			setResult(102);
			  			finish();
			  		}
				}
				else
				{
					// This is the result returned from Authorize.Net servers
					ArrayList<MessageType> msg = result.getMessages();
					String id="";
					String re=result.getXmlResponse();
					System.out.println(""+re );
					// "<subscriptionId>" is 16 characters long, so one+16 skips the tag. The
					// presence of the opening tag alone selects the success path.
					int one=re.indexOf("<subscriptionId>");
					int two=re.indexOf("</subscriptionId>");
					
					if(one!=-1){
					    id=re.substring(one+16, two);
					    Log.i("", ""+id);
					    CommonVriable.subIDTrans=id;
					    
					    Calendar myCalendar=Calendar.getInstance();
						SimpleDateFormat myDateFormate=new SimpleDateFormat("MM/dd/yyyy");		
						String startDate=myDateFormate.format(myCalendar.getTime());
						// The end date is today plus loginAct.count months, so a count of 3 ends
						// three months after the start; both dates are formatted MM/dd/yyyy.
						myCalendar.add(Calendar.MONTH,loginAct.count);
						
						SimpleDateFormat myDateFormate1=new SimpleDateFormat("MM/dd/yyyy");
						String endDate=myDateFormate1.format(myCalendar.getTime());
					    
						// The id stored here is what CancelSubscription later reads; TransactionID
						// and SubscriptionId also receive the same id.
						globFlags.vSubscriptonID=id;
						globFlags.isExpireDate=false;
						globFlags.isBottombar=false;
						registerMainGlob.iMembershipPlan=vMembershipPlan;
						registerMainGlob.PlanPrice=price;
						registerMainGlob.PlanStartDate=startDate;
						registerMainGlob.PlanEndDate=endDate;
						registerMainGlob.PaymentStatus="completed";
						registerMainGlob.TransactionID=id;
						registerMainGlob.SubscriptionId=id;					
						
						System.out.println("PlanStartDate = "+startDate);
						System.out.println("PlanEndDate = "+endDate);
						System.err.println(" "+id+" *");
						registerMainGlob.Type="2";
						
						// Pressing OK on this dialog sets result 200 and finishes the activity.
						showAlertSucces(txnType + "success","Your subscription with id=" + id+ " has  been done.Please Note this for later use");
						
						// For local registration, result 200 is set at once, before the user
						// dismisses the success dialog.
						if(globFlags.isLocalRegistration)
						{
							setResult(200);
							System.out.println("setResult = 200");
						}
					}   
					else
					{ 
						// Without a subscription id, the first response message becomes the alert
						// text, and pressing OK finishes the activity.
						MessageType sm = (MessageType) msg.get(0);
						showAlert(txnType + "Failed", sm.getText());
					}
				}
			}

			public void resultTransactionFailed(Enum txnType, Result result) {
				MessageType sm = (MessageType) result.getMessages().get(0);
				showAlert(txnType + " success", sm.getText());
			}
		};

	}

	/**
	 * The title parameter is not used: the dialog title is always "Video Course". OK finishes the
	 * activity, so any result set earlier stands.
	 */
	private void showAlert(String title, String message) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
		.setTitle("Video Course").setIcon(R.drawable.icon)
		.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.dismiss();
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * Pressing OK sets result 200 before finishing, so the caller sees 200 whatever was set
	 * earlier.
	 */
	private void showAlertSucces(String title, String message) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
		.setTitle("Video Course").setIcon(R.drawable.icon)
		.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.dismiss();
				setResult(200);
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
		
	/**
	 * Without a stored subscription id the user is told and the activity ends; otherwise the web
	 * service is called, then an ARB cancel request is sent.
	 */
	public void CancelSubscription(Activity thiActivity)
	{
		if((globFlags.vSubscriptonID == null) || (globFlags.vSubscriptonID.equalsIgnoreCase("")))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Purchase Order");
			builder.setMessage("You are not allowed to unsubscribe from this Device");
			builder.setIcon(R.drawable.icon);
			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() 
			{
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
							finish();
						}
			});
			builder.show();	
		}
		else
		{
			String localhost="http://www.videoservice.example/";
			// The user id is sent as the iUserId query parameter. The response is ignored and
			// protocol or I/O errors are only printed, so the ARB cancel goes ahead regardless.
			String mUrl=localhost+"TrainingVideo_Service.asmx/Unsubscribe?iUserId="+globFlags.iUserID;
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet(mUrl);
			try {
				httpClient.execute(httpGet,localContext);
			} catch (ClientProtocolException e4) {
				 e4.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Intent authCancelNetIntent = null;
			// authNetObj is fetched here because cancel mode skips the part of onCreate that sets
			// it.
			authNetObj = AuthNet.getInstance(net.authorize.Environment.PRODUCTION, R.layout.authnet_credentials_dialog, R.id.authnet_loginid_edit, R.id.authnet_password_edit, R.id.authnet_auth_cancel_button, R.id.authnet_auth_login_button);
			String refId = Long.toString(System.currentTimeMillis());
			
			try
			{
				System.out.println("vSubscriptonID" + globFlags.vSubscriptonID);
				authCancelNetIntent = authNetObj.createARBCancelSubscriptionStatusIntent(thiActivity, refId, globFlags.vSubscriptonID);
				authCancelNetIntent.putExtra("authnet_duplicate_txn_window_seconds", 5);	
				// isCanceled becomes true only if building the cancel intent did not throw.
				globFlags.isCanceled=true;
			} catch(Exception e) {
				e.printStackTrace();
			}
			finally
			{
				try
				{
					System.out.println(globFlags.vSubscriptonID+" ******************");
					// This finally block runs whether or not the intent was built. setResult(150)
					// and finish() follow the launch at once without waiting for the callback, and
					// any exception here is printed.
					launchSubActivity(authCancelNetIntent, createPaymentIntentResultCallback());
					setResult(150);
					finish();	
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
