/*
 * Dialog-styled screen that looks up an existing subscription by e-mail and hands the found id to
 * ExampleActivity. The restore button checks the address and starts run() on a worker thread. That
 * thread parses the service's SubscriberList XML with SubscriptionXMLHandler and then always posts
 * message 0. The handler runs on the main thread, reads the parsed lists from
 * SubscriptionXMLHandler.getSitesList(), saves the subscription id in shared preferences and
 * launches ExampleActivity with request code 90. onActivityResult maps result codes 102, 120 and
 * 150 to restored, expired and canceled states in CommonVriable and preferences.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.android.arb.ExampleActivity;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.common.Validate;
import com.renmetra.trainingvideo.parse.SubscriptionSitesList;
import com.renmetra.trainingvideo.parse.SubscriptionXMLHandler;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Restore extends Activity implements Runnable
{
	TextView welcome_txt;
	Button close;	
	/**
	 * Filled from SubscriptionXMLHandler's static list inside the handler, after the parse thread
	 * has finished.
	 */
	SubscriptionSitesList subSitesList = null;
	/**
	 * Base address that run() appends the service path and encoded e-mail to.
	 */
	String localhost="http://www.training.example/";
	private String emailS,subscribeId;
	private ProgressDialog pd;
	private Thread thread;
	
	private final Handler handler=new Handler()
	{

		public void handleMessage(Message msg) 
		{
			
			// The progress dialog shown on restore is dismissed before the parsed result is
			// examined.
			if(pd.isShowing())
			{
				pd.dismiss();
			}
			try 
			{
				subSitesList = SubscriptionXMLHandler.getSitesList();
				
			}
			catch (Exception e) 
			{
				e.getMessage();
			}
			// Only the first entry of each list is used; a message of "0" means no subscription
			// matched the address.
			String subsMsg=subSitesList.getSubscribeMsg().get(0).toString().trim();
			
			if(subsMsg.equalsIgnoreCase("0"))
			{
				alert("No Record Found");
			}
			else
			{
				CommonVriable.getsubs=true;
				subscribeId = subSitesList.getSubscribeId().get(0).toString().trim();
				// Saved under SubscribeId so it outlasts this screen; the expired and canceled
				// branches in onActivityResult reset it to an empty string.
				SharedPreferences sPref=PreferenceManager.getDefaultSharedPreferences(Restore.this);
				SharedPreferences.Editor editor=sPref.edit();
				editor.putString("SubscribeId", subscribeId);
				editor.commit();
				Intent intent = new Intent( Restore.this, ExampleActivity.class );
				intent.putExtra("id", subscribeId);
				// Request code 90 lets onActivityResult recognise ExampleActivity's answer.
				startActivityForResult( intent,90);
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		
		welcome_txt = (TextView) findViewById(R.id.welcome_text);
		close = (Button) findViewById(R.id.cancel);
		
		close.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});

		final EditText email=(EditText)findViewById(R.id.txt_email);
		Button restore=(Button)findViewById(R.id.restore_button);
		restore.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(Validate.hasText(email))
				{
					if(Validate.checkEmail(email))
					{
						// Stored trimmed; run() URI-encodes it into the query string.
						emailS=email.getText().toString().trim();
						
						pd = ProgressDialog.show(Restore.this, "Please Wait", "Loading...", true, false);
						pd.setIcon(R.drawable.icon);
						thread=new Thread(Restore.this);
						thread.start();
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
	}	
	
	
	@Override
	public void run()
	{
		// The shared getsubs flag is raised before the request, whatever the outcome.
		CommonVriable.getsubs=true;
		try 
		 {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			
			URL sourceUrl=new URL(localhost+"TrainingVideo_Service.asmx/SubscriberList?vEmail="+Uri.encode(emailS));
			SubscriptionXMLHandler handler = new SubscriptionXMLHandler();
			
			xr.setContentHandler(handler);
			
			// openStream feeds the response straight into the parser, so download and parsing both
			// happen on this worker thread.
			xr.parse(new InputSource(sourceUrl.openStream()));
		
		}
		catch (SAXException e) 
		{
			Log.v("log_tag", "SAXError: "+e);
		} 
		catch (IOException o) 
		{
			Log.v("log_tag", "IOException: "+o);
		}
		catch (ParserConfigurationException p) 
		{
			Log.v("log_tag", "ParserConfigurationException: "+p);
		}
		catch (Exception ex) 
		{
			ex.getMessage();
			Log.v("log_tag", "Exception: "+ex);
		}
		// Sent after every outcome, failures included, so the handler always runs and dismisses
		// the dialog.
		handler.sendEmptyMessage(0);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Code 102 sets subID to "1", which makes the alert's OK button close this screen; 120 and
		// 150 set "2", which leaves it open.
		if(requestCode==90 && resultCode==102)
		{
			CommonVriable.subID="1";
			alert("Data restore successfully.");
		}
		else if (requestCode==90 && resultCode==120)
		{
			SharedPreferences sPref=PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor=sPref.edit();
			editor.putString("SubscribeId", "");
			editor.commit();
			alert("Your subscription has been expired.");
			CommonVriable.subID="2";
		}
		else if (requestCode==90 && resultCode==150)
		{
			// Only the canceled case also raises subCancel before the saved id is cleared.
			CommonVriable.subCancel=true;
			SharedPreferences sPref=PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor=sPref.edit();
			editor.putString("SubscribeId", "");
			editor.commit();
			alert("Your subscription has been canceled.");
			CommonVriable.subID="2";
		}

	}
	
	private void alert(String message) 
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(Restore.this);
		dialog.setIcon(R.drawable.icon);
		dialog.setTitle("Train Simple");
		dialog.setMessage(message);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				// Closes the screen only after a successful restore, which is recorded by subID
				// being "1".
				if(CommonVriable.subID.equals("1"))
				{
					finish();
				}
			}
		});
		dialog.show();
		
	}
}
