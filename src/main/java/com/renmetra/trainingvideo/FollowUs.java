/*
 * Shows the follow-us screen inside the shared tab bar. Four buttons open social pages in
 * WebviewAct, and a form signs an e-mail address up to a mailing list. Submit checks the address
 * and the network, shows a progress dialog and starts a worker thread running run(). That thread
 * sends one HTTP GET and reports back through handler with 0 for success or 1 for failure. The
 * handler runs on the main thread, dismisses the dialog, and then either confirms and clears the
 * form or asks the user to retry.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.common.Mobilenetwork;
import com.renmetra.trainingvideo.common.Validate;
import com.renmetra.trainingvideo.tabwidget.TabHostProvider;
import com.renmetra.trainingvideo.tabwidget.TabView;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class FollowUs extends Activity implements View.OnClickListener,Runnable{
	/**
	 * Created anew on each accepted submit before the thread starts; both handler and run()
	 * dismiss it, so it must exist by then.
	 */
	private ProgressDialog pd;
	/**
	 * Reused by each social button to launch WebviewAct with that button's page address.
	 */
	Intent intent=null;
	Button submit, clear;
	EditText fName,lName,eMail;
	
	private TabHostProvider tabProvider;
	private TabView tabView;
	
	/**
	 * Holds the latest signup worker; a new thread is started on every accepted submit.
	 */
	private Thread thread;
	
	private final Handler handler = new Handler()
	{
				
			@Override
			public void handleMessage(Message msg) 
			{
				// Checked first because run()'s catch block may already have dismissed the dialog
				// before posting.
				if (pd.isShowing()) {
					pd.dismiss();
					}
				
				// Message 1 is sent for an exception or a non-200 status; any other value is
				// treated as success.
				if(msg.what==1)
				{
					alert("Please try again");
				}
				else
				{
					AlertDialog.Builder dialog = new AlertDialog.Builder(FollowUs.this);
					dialog.setIcon(R.drawable.icon);
					dialog.setTitle("Thank you for joining");
					dialog.setMessage("You will now be added to our e-mail list. You can opt out at anytime.");
					dialog.setPositiveButton("OK", null);
					dialog.show();
					// The form is cleared only on success, so a failed attempt keeps the typed
					// address for a retry.
					fName.setText("");
					lName.setText("");
					eMail.setText("");
					fName.requestFocus();
				}
			}

			
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabProvider = new TabbarView(this);
		tabView  = tabProvider.getTabHost("main");
		tabView.setCurrentView(
				R.layout.follow_us);
		// The findViewById calls below only find the layout's views after this setContentView, so
		// this order matters.
		setContentView(tabView.render(3));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		
		fName=(EditText)findViewById(R.id.txtFname);
		lName=(EditText)findViewById(R.id.txtLname);
		eMail=(EditText)findViewById(R.id.txtEmail);
		Button btnTwitter = (Button) findViewById(R.id.twitter);
		// The four social buttons share the activity's own onClick, while submit and clear use
		// their own listeners.
		btnTwitter.setOnClickListener(FollowUs.this);
		
		Button btnyoutube = (Button) findViewById(R.id.youtube);
		btnyoutube.setOnClickListener(FollowUs.this);
		
		Button btnfacebook = (Button) findViewById(R.id.facebook);
		btnfacebook.setOnClickListener(FollowUs.this);
		
		Button btnGoogle = (Button) findViewById(R.id.google);
		btnGoogle.setOnClickListener(FollowUs.this);
		
		submit=(Button)findViewById(R.id.btnSubmit);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: non-empty, valid format, then Wi-Fi or mobile connection.
				// Each failure shows its own alert and sends no request; the name fields are never
				// checked or sent.
				if(Validate.hasText(eMail))
				{
				if(Validate.checkEmail(eMail))
				{
					if (Mobilenetwork.isWifi(FollowUs.this)||Mobilenetwork.isOnline(FollowUs.this))
					{
					// The last argument makes the dialog non-cancelable, so the user waits until
					// the handler dismisses it.
					pd = ProgressDialog.show(FollowUs.this, "", "Loading...", true, false);
					pd.setIcon(R.drawable.icon);
					// The activity itself is the Runnable, so the network request in run() happens
					// off the main thread.
					thread=new Thread(FollowUs.this);
					thread.start();
					}
					else
					{
						alert("Connection is not available");
					}
				
				}
				else
				{
					alert("Please Enter Proper Email!");
				}
				}
				else
				{
					alert("Please Enter Email!");
				}
			}
		});
		
		clear=(Button)findViewById(R.id.btnClear);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fName.setText("");
				lName.setText("");
				eMail.setText("");
				fName.requestFocus();
			}
		});
	}

	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.youtube:
			{
			intent=new Intent(FollowUs.this,WebviewAct.class);
			// Sets the shared youtube flag before launching; the page address travels in the url
			// extra, as it does for the other three buttons.
			CommonVriable.youtube=true;
			Bundle data = new Bundle();
			data.putString("url", "http://video.example/sampleuser");
			intent.putExtras(data);
			startActivity(intent);
			break;
			}
		case R.id.twitter:	{
			intent=new Intent(FollowUs.this,WebviewAct.class);
			CommonVriable.twitter=true;
			Bundle data = new Bundle();
			data.putString("url", "http://social.example/#!/sampleuser");
			intent.putExtras(data);
			startActivity(intent);
			break;
			}
		case R.id.facebook:{
			intent=new Intent(FollowUs.this,WebviewAct.class);
			CommonVriable.facebook=true;
			Bundle data = new Bundle();
			data.putString("url", "https://friends.example/pages/sampleuser");
			intent.putExtras(data);
			startActivity(intent);
			break;
			}
		case R.id.google:{
			intent=new Intent(FollowUs.this,WebviewAct.class);
			CommonVriable.google=true;
			Bundle data = new Bundle();
			data.putString("url", "https://circles.example/b/sampleuser/");
			intent.putExtras(data);
			startActivity(intent);
			break;
			}
			
			
		}
	}
	
	private void alert(String message) 
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(FollowUs.this);
		dialog.setIcon(R.drawable.icon);
		dialog.setTitle("Train Simple");
		dialog.setMessage(message);
		dialog.setPositiveButton("OK", null);
		dialog.show();
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For SDK levels up to 5, a first back press (repeat count 0) is sent to onBackPressed by
		// hand; the super call still runs afterwards.
		if (Integer.parseInt(Build.VERSION.SDK) <= 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onBackPressed() {
		Intent backIntent = new Intent(FollowUs.this, Home.class);
		// CLEAR_TOP brings an existing Home forward and removes the activities above it, and
		// finish() also ends this screen.
		backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(backIntent);
		finish();
		return;
	}
	
	@Override
	public void run() 
	{
		// Mailing list signup request
		String submit="https://app.icontact.com/icp/signup.php?fields_email="+Uri.encode(eMail.getText().toString().trim())+"&listid=YOUR_LIST_ID&specialid:YOUR_LIST_ID=YOUR_SPECIAL_ID&clientid=YOUR_CLIENT_ID&formid=YOUR_FORM_ID&reallistid=1&doubleopt=0";
		
		// The address is trimmed and URI-encoded before it goes into the query; the local submit
		// string hides the Button field of the same name.
		try 
		{
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet=new HttpGet(submit);
			// execute blocks this worker thread until the reply arrives; any exception jumps to
			// the catch and reports failure.
			HttpResponse response = httpClient.execute(httpGet, localContext);
			Log.v("log_tag", "Follow Us Response: " + response);
			// The connection manager is shut down before the status is read from the response
			// already received.
			httpClient.getConnectionManager().shutdown();
			// Only a 200 answer means the address joined the list
			handler.sendEmptyMessage(response.getStatusLine().getStatusCode() == 200 ? 0 : 1);

		} catch (Exception e) {
			if (pd.isShowing()) {
				pd.dismiss();
				}
			// Failure is reported as message 1, so the handler shows the retry alert and keeps the
			// form filled.
			handler.sendEmptyMessage(1);
		}
	}
}
