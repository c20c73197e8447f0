/*
 * Shows the account tab with monthly and yearly price options, and drives subscription purchase
 * and restore. The subscribe button does one of three things: it refuses when the device is
 * already subscribed, it starts ExampleActivity with the price parsed from the chosen label, or it
 * registers straight away when a transaction receipt is already held. When the payment screen
 * returns result code 200, onActivityResult calls addSubscriber. addSubscriber sends the device
 * id, receipt, plan type and email to the web service, then marks the subscription in
 * CommonVriable and in the default shared preferences. State is shared through static fields of
 * CommonVriable, loginAct and this class.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.android.arb.ExampleActivity;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.tabwidget.TabHostProvider;
import com.renmetra.trainingvideo.tabwidget.TabView;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class Account2 extends Activity 
{
	private TabHostProvider tabProvider;
	private TabView tabView;
	/**
	 * Base URL that addSubscriber prefixes to the service path; it must end with a slash because
	 * the path is appended directly after it.
	 */
	String localhost = 
		"http://videoacademy.example/";

	private RadioButton btn_first,btn_second;
	private TextView payMonth,payYear;
	/**
	 * Static, so addSubscriber still sees the plan chosen before ExampleActivity was launched when
	 * it runs from onActivityResult; it keeps its last value if neither radio button is checked.
	 */
	public static String paymentType ="";
	public static int count =0;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		tabProvider = new TabbarView(this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.account);
		// The views looked up below live inside the tab view rendered here, so setContentView must
		// come before any findViewById call.
		setContentView(tabView.render(2));

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		
		payMonth = (TextView) findViewById(R.id.payValueMonthly);
		payYear = (TextView) findViewById(R.id.payValueAnnual);
		
		btn_first = (RadioButton) findViewById(R.id.first);
		btn_second = (RadioButton) findViewById(R.id.second);

		Button sub = (Button) findViewById (R.id.subLarge);
		sub.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				CommonVriable.getsubs=false;
				String finalPrice="";
				// subID "1" is the value addSubscriber sets after registering, so the purchase
				// flow is skipped and only an alert is shown.
				if(CommonVriable.subID.equals("1"))
				{
					AlertDialog.Builder b = new AlertDialog.Builder(Account2.this);
					b.setTitle("Video Academy");
					b.setIcon(R.drawable.icon);
					b.setMessage("This device is already been subscribed");
					b.setPositiveButton("OK", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							dialog.dismiss();
						}
					});
					b.show();
				}
				else
				{
					// An empty subIDTrans means no receipt is held yet, so payment is taken first;
					// otherwise the held receipt is registered without opening the payment screen.
					if (CommonVriable.subIDTrans.equals(""))
					{
						if(btn_first.isChecked())
						{
							String str = payMonth.getText().toString();
							int end = str.indexOf(" a");
							paymentType = "Monthly";
							count = loginAct.count = 1;
							// For a label such as "$9.99 a month", end is the index of " a", and
							// substring(1, end) drops the leading character and the suffix, giving
							// "9.99".
							finalPrice = str.substring(1, end);	
							
						}
						else if (btn_second.isChecked())	
						{
							count = loginAct.count = 12;
							String str = payYear.getText().toString();
							int end = str.indexOf(" a");
							paymentType = "Yearly";
							finalPrice = str.substring(1, end);
						}
						// If neither option is checked, finalPrice is still empty, and that empty
						// price is what ExampleActivity receives.
						Intent intent = new Intent(Account2.this,ExampleActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("payment",finalPrice );
						intent.putExtras(bundle);
						startActivityForResult(intent,100);
					}
					else
					{
						addSubscriber();
					}
				}
			}
		});
		
		Button restore = (Button) findViewById (R.id.restore);
		restore.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(!CommonVriable.subID.equals("1") )
				{
					startActivity (new Intent (Account2.this, Restore.class));
				}
				else
				{
					showAlert("Data already restore.");
				}
				
			}
		});
		
		
		TextView txt = (TextView) findViewById(R.id.accInfo);
		txt.setText("Video Academy is an Adobe Authorized Training Provider, creating video based training in Adobe Products and related technologies. For only $19.99 a month you will have access to " + CommonVriable.CourseCount + " courses that include " + CommonVriable.VideoCount + " movies, and all sample files used in the videos. We release new courses on a monthly basis so our library is constantly growing. No long-term commitment is required, cancel at anytime.");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 with result code 200 counts as a completed payment; any other outcome,
		// including a cancelled screen, sets subID to "2".
		if(requestCode == 100 && resultCode == 200)
		{
				addSubscriber();
		}
		else
		{
			CommonVriable.subID="2";
		}
	}
	private void addSubscriber() 
	{
		Log.v("log_tag", "CusEmail: " + CommonVriable.CusEmail);
		// Only the email is passed through Uri.encode; the device id, receipt and plan type go
		// into the query string unchanged.
		String submit =
			localhost + "TrainingVideo_Service.asmx/AddSubscriberForAndroid?vDeviceId=" + CommonVriable.android_id + "&vReceipt=" + CommonVriable.subIDTrans+ "&vSubscriptionType=" + paymentType + "&vEmail=" + Uri.encode(CommonVriable.CusEmail);
		try 
		{
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet(submit);
			// Runs the request synchronously on the calling thread and blocks until a response
			// arrives.
			HttpResponse response = httpClient.execute(httpGet, localContext);
			Log.v("log_tag", "Follow Us Response: " + response);
			
			// Success is decided by execute returning without an exception; the response itself is
			// only logged, not examined.
			showAlert("Record added successfully to data base.Now you can also restore your purchase");
			CommonVriable.subID="1";
			SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = share.edit();
			editor.putBoolean("sub", true);
			editor.putString("subID",CommonVriable.subIDTrans);
			// Writes the "sub" flag and the receipt under "subID" to the default shared
			// preferences, where they outlive this process.
			editor.commit();
		} 
		catch (Exception e) 
		{
			// Any exception, whether from building the request or from the network, leaves subID
			// and the stored preferences unchanged.
			showAlert("Please try again");
		}
	}

	private void showAlert(String strMsg) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(Account2.this);
		builder.setIcon(R.drawable.icon);
		builder.setMessage(strMsg).setTitle(
				"Video Academy").setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Route the back key to onBackPressed on API 8 and below
		if(Build.VERSION.SDK_INT<9)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			{
				this.onBackPressed();
			}
		}
		// The key event is passed to the superclass in every case, including after onBackPressed
		// has run.
		return super.onKeyDown(keyCode, event);
	}
	public void onBackPressed()
	{
		// CLEAR_TOP brings an existing Home forward by closing the activities above it, and finish
		// removes this screen so that back does not return here.
		Intent backIntent = new Intent(this, Home.class);
		backIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(backIntent);
		finish();
	}

	
}
