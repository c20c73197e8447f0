/*
 * Runs the home screen. It builds a tabbed layout, derives a device id, and sets the subscription
 * panels and CommonVriable.subID from the login and subscription flags in globFlags. It then loads
 * a course list on a background thread: run() fetches and SAX-parses XML, and signals the
 * main-thread handler, which dismisses the progress dialog and fills the grid with
 * LinearInflateAdapterPopular. The Recent and Popular buttons repeat that load, with isPopularFlag
 * choosing the list type. The fields con, size, pd and isPopularFlag are shared between the
 * thread, the handler and the adapters. populatedata reads a local history table into arrays for
 * LinearInflateAdapterLocal.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.android.arb.ExampleActivity;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.common.Mobilenetwork;
import com.renmetra.trainingvideo.imageloader.ImageLoader;
import com.renmetra.trainingvideo.parse.MostRecentSitesList;
import com.renmetra.trainingvideo.parse.MostRecentXMLHandler;
import com.renmetra.trainingvideo.parse.RecentSitesList;
import com.renmetra.trainingvideo.parse.RecentXMLHandler;
import com.renmetra.trainingvideo.tabwidget.TabHostProvider;
import com.renmetra.trainingvideo.tabwidget.TabView;

import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Home extends Activity implements Runnable, android.view.View.OnClickListener{

	private TabView tabView;
	private TabHostProvider tabProvider;
	/**
	 * Static, so it outlives this activity; only the local-subscriber branch of onCreate sets it
	 * true.
	 */
	public static boolean isGetAccessAll = false;
	
	TextView txtVCount;
	
	/**
	 * Shared row count: every adapter's getCount returns it. The handler sets it from the parsed
	 * course id list, and populatedata sets it from the cursor's row count.
	 */
	public int size = 0;
	
	String DiCourseId,DCompleted,DvSmalliPadImage,DLastActivity,DvCourseName,DiVideoID,DvSmallImage;
	 ImageView img; 
	 private ImageLoader imageLoader; 	 	 
	 GridView RecentGrid_Main;
	 /**
	  * Shown before every background load starts, and dismissed by the handler when the load's
	  * message arrives, so it must be assigned before the thread is started.
	  */
	 private ProgressDialog pd;
	 private final boolean flag = false;
	/**
	 * Written by the worker thread in run() and read by the handler after the message arrives;
	 * true means the device was offline or the download or parse threw.
	 */
	private boolean con = false;
	private Thread thread;
	
	private TextView mText1;
	private TextView sText1;
	private TextView mText2;
	private TextView sText2;
	private TextView mText3;
	private TextView sText3;
	private TextView mText4;
	private TextView sText4;
	private TextView mText5;
	private TextView sText5;
	private TextView mText6;
	private TextView sText6;
	
	private Button recent;
	private Button recentOver;
	private Button popular;
	private Button popularOver;
	
	/*Database*/
	public Sqldata myDbHelper;
	public SQLiteDatabase db;	
	private Cursor allrows;

	/**
	 * Chooses the list to fetch: true requests Type=2 (popular), false requests Type=1 (recent).
	 * Both run() and the handler read it, so it is set before each thread starts.
	 */
	private boolean isPopularFlag = false;
	
	/**
	 * Address the logo tap opens in WebviewAct through the "url" extra.
	 */
	public String localhost = "http://www.videotraining.example/";
	public Context thisContext;
	
	RecentSitesList mRecentSitesList = null;
	MostRecentSitesList mMostRecentSitesList = null;
	
	/* Arrays for GridView */
	
	int ImageNumber [];
	String[] ImageUrl;
	String[] CourseName;
	String[] courseDate;
	TextView txtNoRecentActivity;
	/**
	 * Static references to the member and subscribe panels of the current layout, hidden or shown
	 * by the subscription branches in onCreate.
	 */
	static LinearLayout linWebsiteMember;
	static RelativeLayout subscribeLin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // The tab host is built first and told which layout is current, so the view returned by
	    // render(0) contains the home layout and the findViewById calls below can find its
	    // widgets.
	    tabProvider = new TabbarView(this);
		tabView = tabProvider.getTabHost("main");
		
		tabView.setCurrentView(R.layout.home);
		
		setContentView(tabView.render(0));
		
		ImageView imageLogo = (ImageView) findViewById(R.id.imageLogo);
		imageLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Home.this, WebviewAct.class);
				Bundle b1 = new Bundle();

				b1.putString("url", localhost);

				i.putExtras(b1);
				startActivity(i);
			}
		});
		txtVCount = (TextView) findViewById(R.id.txtVCount);
		Button btnSubscribe = (Button) findViewById(R.id.btnSubscribe);
		
		// SDK_INT above 10 means API level 11 or newer; only older devices take the
		// telephony-based branch.
		CommonVriable.android_version = android.os.Build.VERSION.SDK_INT;
		
		if (CommonVriable.android_version > 10) {
			CommonVriable.android_id = Settings.Secure.getString(
					getBaseContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} else {
			// Older devices: build the id from device id, SIM serial and ANDROID_ID
			final TelephonyManager tm = (TelephonyManager) getBaseContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Concatenating with "" turns a null result into the text "null", so the hashCode
			// calls below never see null. The UUID takes ANDROID_ID's hash as its high 64 bits,
			// and the device-id hash shifted left 32 bits, OR'd with the SIM-serial hash, as its
			// low 64 bits.
			final String tmDevice, tmSerial, androidId;
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ android.provider.Settings.Secure.getString(
							getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			CommonVriable.android_id = deviceUuid.toString();
		}
		
		thisContext =  this;
		txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);
		
		final TextView txtUserName = (TextView) findViewById(R.id.txtUserName);
		Button btnLogout = (Button) findViewById(R.id.btnLogout);
		btnLogout.setOnClickListener(this);
		
		linWebsiteMember = (LinearLayout) findViewById(R.id.linWebsiteMember);
		subscribeLin  = (RelativeLayout) findViewById(R.id.subscribeLin);
		linWebsiteMember.setVisibility(View.GONE);
		subscribeLin.setVisibility(View.GONE);
		
		// The branches are tried in order, so a local subscriber matches the first one whatever
		// the user id is. The next four require a non-empty iUserID and cover each pairing of
		// isExpireDate and isCanceled; the final else is reached only by a user who is neither a
		// local subscriber nor logged in. subID becomes "1" for active access and "2" otherwise.
		if (globFlags.isLocalSubscriber) {
			//Localy Subscribed
			linWebsiteMember.setVisibility(View.GONE);
			subscribeLin.setVisibility(View.GONE);

			CommonVriable.subID = "1";
			
			btnSubscribe.setBackgroundResource(R.drawable.get_access_all_s_btn);
			
			isGetAccessAll = true;
			globFlags.registerFromAccountTab = true;
			TextView txt1 = (TextView) findViewById(R.id.btn1);
			TextView txt2 = (TextView) findViewById(R.id.btn2);
			TextView txt3 = (TextView) findViewById(R.id.btn3);
			txt2.setText("");
			txt3.setText("");
			txt1.setText("Access the complete library of training videos on this device and all other that you may own, including mac or pc.");
		} else if (!globFlags.isExpireDate
				&& !globFlags.isCanceled
				&& !globFlags.iUserID.equalsIgnoreCase("")) {
			try {
				linWebsiteMember.setVisibility(View.GONE);
				subscribeLin.setVisibility(View.GONE);

				txtUserName.setText("" + globFlags.vUserFirstName);
				CommonVriable.subID = "1";
				
				TextView txt1 = (TextView) findViewById(R.id.btn1);
				TextView txt2 = (TextView) findViewById(R.id.btn2);
				TextView txt3 = (TextView) findViewById(R.id.btn3);
				txt2.setText("");
				txt3.setText("");
				txt1.setText("Access the complete library of training videos on this device and all other that you may own, including mac or pc.");

			}

			catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!globFlags.isExpireDate
				&& globFlags.isCanceled
				&& !globFlags.iUserID.equalsIgnoreCase("")) {
			//Resubscribe Case
			linWebsiteMember.setVisibility(View.GONE);
			subscribeLin.setVisibility(View.GONE);
			txtUserName.setText("" + globFlags.vUserFirstName);
			CommonVriable.subID = "2";
			TextView txt1 = (TextView) findViewById(R.id.btn1);
			TextView txt2 = (TextView) findViewById(R.id.btn2);
			TextView txt3 = (TextView) findViewById(R.id.btn3);
			txt1.setText("Access the complete library of training videos on this device and all other that you may own, including mac or pc.");
			txt2.setText("");
			txt3.setText("");

		} else if (globFlags.isExpireDate && globFlags.isCanceled
				&& !globFlags.iUserID.equalsIgnoreCase("")) {
			// Canceled and expire date elapsed

			linWebsiteMember.setVisibility(View.GONE);
			subscribeLin.setVisibility(View.GONE);
			txtUserName.setText("" + globFlags.vUserFirstName);
			CommonVriable.subID = "2";

		} else if (globFlags.isExpireDate
				&& !globFlags.isCanceled
				&& !globFlags.iUserID.equalsIgnoreCase("")) {
			// Expire Date Case

			linWebsiteMember.setVisibility(View.GONE);
			// Of the logged-in cases, only an expired, uncancelled subscription shows the
			// subscribe panel.
			subscribeLin.setVisibility(View.VISIBLE);

			globFlags.registerFromAccountTab = true;
			txtUserName.setText("" + globFlags.vUserFirstName);
			CommonVriable.subID = "2";
		} else if (!globFlags.isExpireDate && globFlags.isLocalSubscriber
				&& !globFlags.iUserID.equalsIgnoreCase("")) {
			// Localy Subscribed
			linWebsiteMember.setVisibility(View.GONE);
			subscribeLin.setVisibility(View.GONE);

			CommonVriable.subID = "1";
		} else {
			subscribeLin.setVisibility(View.VISIBLE);
			CommonVriable.subID = "2";
		}
		
		 // Subscribing closes the home screen and moves to the login screen.
		 btnSubscribe.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				startActivity(new Intent(Home.this,loginAct.class));
				
			}
		});
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON); 
		RecentGrid_Main = (GridView) findViewById (R.id.Recent_GridView);
		imageLoader=new ImageLoader(this);
		
		boolean subCancel = CommonVriable.subCancel;
		
		boolean isLocalLogin = globFlags.iUserID.equalsIgnoreCase("");
		
			recentOver = (Button) findViewById(R.id.mRecentBtnOver);
			recent = (Button) findViewById(R.id.mRecentBtn);
			popularOver = (Button) findViewById(R.id.mPopularBtnOver);
			popular = (Button) findViewById(R.id.mPopularBtn);
			
			// The two button pairs act as a toggle: the "Over" button of the selected list is
			// shown and its plain button hidden. The flag is set before the thread starts so run()
			// requests the popular list.
			popular.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					isPopularFlag=true;
					popularOver.setVisibility(View.VISIBLE);
					popular.setVisibility(View.GONE);
					recent.setVisibility(View.VISIBLE);
					recentOver.setVisibility(View.GONE);
					
					pd = ProgressDialog.show(Home.this, "Please Wait","Loading List...", true,false);
					pd.setIcon(R.drawable.icon);
					thread = new Thread(Home.this);
					thread.start();
				}
			});
			
			recent.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Switches back to the recent list and reloads it the same way as the Popular
					// button.
					isPopularFlag=false;
					popularOver.setVisibility(View.GONE);
					popular.setVisibility(View.VISIBLE);
					recent.setVisibility(View.GONE);
					recentOver.setVisibility(View.VISIBLE);
					
					
					pd = ProgressDialog.show(Home.this, "Please Wait","Loading List...", true,false);
					pd.setIcon(R.drawable.icon);
					thread = new Thread(Home.this);
					thread.start();
				}
			});
		
		// Used by onWindowFocusChanged to host the splash animation.
		img = (ImageView) findViewById(R.id.ImageView01);
		
			imageLoader = new ImageLoader(this);

			// First load on entry: isPopularFlag starts false, so the recent list (Type=1) is
			// fetched.
			pd = ProgressDialog.show(this, "Please Wait","Loading List...", true,
					false);
			pd.setIcon(R.drawable.icon);
			thread = new Thread(this);
			thread.start();
		// Also mirrored into CommonVriable; the handler sets the same text again after each load.
		txtVCount.setText(globFlags.txtVCount);
		CommonVriable.VideoCount = globFlags.txtVCount;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Request code 101 comes from the unsubscribe flow started in onClick. Result 102 marks
		// the subscription active, 120 marks it expired, and 150 marks it cancelled.
		if (requestCode == 101 && resultCode == 102) {
			
			CommonVriable.subID = "1";
			CommonVriable.subCancel = false;
			if(CommonVriable.giveAlert){
				 
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setMessage("After two days your subscription will expire");
				builder.setTitle("Expiration Alert");
				
				
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								return;
							}
						});
				
			}
		} else if (requestCode == 101 && resultCode == 120) {
			
			CommonVriable.subCancel = false;
			AlertBox("Your subscription has been expired.");
			CommonVriable.subID = "2";
			
		} else if (requestCode == 101 && resultCode == 150) {
			
			// On cancellation the global login and registration state is reset and Home is
			// restarted with CLEAR_TOP, so onCreate runs again with the cleared flags.
			CommonVriable.subCancel = true;
			CommonVriable.subID = "2";
			globFlags.resetOnLogout();
			registerMainGlob.resetRegstration();
			globFlags.isCanceled = true;
			loginAct.responseMessage = "";
			Intent homeIntent = new Intent();
			System.err.println("unSubscribed");
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			homeIntent.setClass(getApplicationContext(), Home.class);
			startActivity(homeIntent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		
		// Button taps do nothing unless a user id is set, so a logged-out user cannot start
		// unsubscribe or logout.
		if (!globFlags.iUserID.equalsIgnoreCase("")) {

			switch (v.getId()) {

			case R.id.btnUnsubscribe:
				
				Intent cancelIntent = new Intent(this, ExampleActivity.class);
				Bundle bundle = new Bundle();
				
				cancelIntent.putExtras(bundle);
				// globFlags.isCancel is set before the launch so the started activity runs in
				// cancel mode; its result returns to onActivityResult under request code 101.
				globFlags.isCancel = true;
				startActivityForResult(cancelIntent, 101);
				
				break;

			case R.id.btnLogout:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setIcon(R.drawable.icon);

				builder.setMessage("Are you Sure?")
						.setTitle("Logout")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									// Confirming logout clears the global session and relaunches
									// Home. The new onCreate then sees an empty iUserID and
									// reaches the final else branch, which shows the subscribe
									// panel.
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
										System.gc();
										globFlags.resetOnLogout();
										registerMainGlob.resetRegstration();
										loginAct.responseMessage = "";
										Intent homeIntent = new Intent();
										System.err.println("btnLogout");
										homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										homeIntent.setClass(getApplicationContext(),Home.class);
										startActivity(homeIntent);
										finish();
										System.gc();
									}
								}).setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												return;
											}
										});

				AlertDialog alert = builder.create();

				WindowManager.LayoutParams lp = alert.getWindow()
						.getAttributes();
				lp.dimAmount = 5.0f;
				lp.alpha = 1.0f;
				alert.getWindow().setAttributes(lp);
				alert.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
				alert.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);

				alert.show();
				break;

			default:
				break;

			}
		}
	}
	
	@Override
	public void run() {
		// Reset on every load, so a failure from an earlier load does not carry over. Each path
		// through this method sends exactly one message 0 to the handler.
		con = false;
		if (!Mobilenetwork.isWifi(this)&& !Mobilenetwork.isOnline(this)) {

			con = true;
			handler.sendEmptyMessage(0);
		} else {
			try {
				
				// Inside these blocks a local MostRecentXMLHandler named handler hides the Handler
				// field; the send after the try refers to the field again.
				if(isPopularFlag)
				{
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// Do not resolve external entities from the downloaded XML
					try {
						// Each feature is turned off separately, and a parser that does not
						// support it throws; the empty catch lets parsing go ahead anyway.
						xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (Exception e) {
					}
					// Type=2 asks for the popular list. The query also carries the device id and
					// the logged-in user id, which is empty when nobody is logged in.
					URL sourceUrl = new URL("http://videotraining.example/TrainingVideo_Service.asmx/GetMostRecentCourseList?Type=2&vDeviceId="+CommonVriable.android_id+"&iUserId="+globFlags.iUserID);
					// The parse result is not read from this object: the handler later fetches it
					// through the static MostRecentXMLHandler.getSitesList().
					MostRecentXMLHandler handler = new MostRecentXMLHandler();
					xr.setContentHandler(handler);
					InputStream in = sourceUrl.openStream();
					// The finally block closes the stream whether or not parsing throws.
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
					System.out.println("Popular");
				}
				
				else if(!isPopularFlag)
				{
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// Do not resolve external entities from the downloaded XML
					try {
						xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (Exception e) {
					}
					// Same request as the popular branch with Type=1, the recent list.
					URL sourceUrl = new URL("http://videotraining.example/TrainingVideo_Service.asmx/GetMostRecentCourseList?Type=1&vDeviceId="+CommonVriable.android_id+"&iUserId="+globFlags.iUserID);
					MostRecentXMLHandler handler = new MostRecentXMLHandler();
					xr.setContentHandler(handler);
					InputStream in = sourceUrl.openStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
					System.out.println("Recent");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				// The list could not be loaded: the handler tells the user instead.
				con = true;
		}
			handler.sendEmptyMessage(0);
	}
}
		/**
		 * Created as a field while the activity is built on the main thread, so handleMessage runs
		 * there and may touch views that the worker thread must not.
		 */
		private final Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// The dialog is dismissed first, so it closes on both the success and the failure
			// path.
			if (pd.isShowing()) {
				pd.dismiss();
			}
			if (con == false) {
				
				try{
				// The recent-sites list is fetched only to log its size, and any exception here is
				// ignored.
				mRecentSitesList = RecentXMLHandler.getSitesList();
				Log.v("log_tag", "Size: " + mRecentSitesList.getCourseId().size());
				}catch(Exception e){}
				
				// Both branches read the same parsed list and use the same adapter. Setting size
				// from its course id count fixes how many cells the grid asks for; only the recent
				// branch guards that count with a try.
				if(isPopularFlag==true){
					mMostRecentSitesList = MostRecentXMLHandler.getSitesList();
					size = mMostRecentSitesList.getCourseId().size();
					System.out.println("" + size);
					
					RecentGrid_Main.setAdapter(new LinearInflateAdapterPopular(Home.this));
					
				}
				else if(isPopularFlag==false)
				{
					
					mMostRecentSitesList = MostRecentXMLHandler.getSitesList();
					try
					{
					size = mMostRecentSitesList.getCourseId().size();
					}catch(Exception e){}
					
					System.out.println(""+size);
					RecentGrid_Main.setAdapter(new LinearInflateAdapterPopular(Home.this));
				}
				
			} else {
				// Reached when con is true: the device was offline, or the load threw.
				AlertBox("Connection is not available");
			}
				txtVCount.setText(globFlags.txtVCount);
				
		}
	};
 
		
	/**
	 * Each time focus changes, the splash drawable is set again and its frame animation restarted.
	 * The cast requires the splash resource to be an AnimationDrawable.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		img.setBackgroundResource(R.drawable.splash); 
		
		AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();
		frameAnimation.start();
		
	}
	
	/** Handle The Back Key Of Phone */

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On API 8 and below, a first back press (repeat count 0) is routed to onBackPressed by
		// hand; the key is still passed to the superclass afterwards.
		if (Build.VERSION.SDK_INT <= 8) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				onBackPressed();
			}

		}
		return super.onKeyDown(keyCode, event);

	}
	/**
	 * Finishes the activity directly instead of calling the superclass.
	 */
	public void onBackPressed() {
		
		finish();
		
	}
	
	/**
	 * Shows a one-button message dialog titled "Home". Any exception from show() is printed rather
	 * than thrown, so a failed alert never stops the caller.
	 */
	private void AlertBox(String m) {
		AlertDialog.Builder b = new AlertDialog.Builder(Home.this);
		b.setIcon(R.drawable.icon);
		b.setTitle("Home");
		b.setMessage(m);
		b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		try {
			
			b.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getRecentVideoFromDB() {

		
		// Newest activity first; DISTINCT drops rows that repeat in every column.
		String allqry = "SELECT DISTINCT * FROM recenthistory ORDER BY LastActivity DESC";
		populatedata(allqry);
	}
	


	/**
	 * Opens the database helper, runs qry and copies each row's image, name and date into the
	 * parallel arrays at index i. The arrays are sized by the row count, and i wraps to 0 on
	 * reaching it. With 3 rows, i takes 0, 1 and 2, then resets to 0 after the last row. A row
	 * whose read throws is skipped without advancing i.
	 */
	public void populatedata(String qry) {
		try {
			myDbHelper = new Sqldata(this);
			myDbHelper.openDataBase();
			
			  int i=0;
			  try{ 
				  
				 allrows = myDbHelper.myDataBase.rawQuery(qry, null); 
				 
				 size = allrows.getCount();	
				 
				 System.err.println("Count: "+size);
			
				} 
				catch (Exception e) 
				{  
					System.err.println(" Error:  "+e.toString()); 
					
				}

			 
			    // Column indexes are looked up once by name and reused for every row.
			    Integer cDiCourseId	= allrows.getColumnIndex("iCourseId");
			    Integer cDCompleted	= allrows.getColumnIndex("Completed");
				Integer cDvSmalliPadImage= allrows.getColumnIndex("vSmalliPadImage");
				Integer cDLastActivity	= allrows.getColumnIndex("LastActivity");
				Integer cDvCourseName = allrows.getColumnIndex("vCourseName");
				
				if (allrows.moveToFirst()) {
				
					ImageUrl = new String[size];
					CourseName = new String[size];
					courseDate = new String[size];
					
					ImageNumber = new int[size]; 
	
							
					do {
						try{
					
					System.out.println(" ------- ");
												
					DiCourseId = allrows.getString(cDiCourseId).toString();
					
					DCompleted = allrows.getString(cDCompleted).toString();
								
					DvSmalliPadImage = allrows.getString(cDvSmalliPadImage).toString();
					
					DLastActivity = allrows.getString(cDLastActivity).toString();
					DvCourseName = allrows.getString(cDvCourseName).toString();
					
					ImageUrl[i]=DvSmalliPadImage;
					CourseName[i]=DvCourseName;
					courseDate[i]=DLastActivity;
		
					ImageNumber[i]=i;
					System.out.println("DLastActivity: "+DLastActivity);
		
					System.out.println(" ------- "+i);
					
					i++;
					
					if(i==size){
						i=0;
					}
					
						} catch (Exception e) {
							e.printStackTrace();
						}
						
				}while(allrows.moveToNext());	
					
					Runnable popRunnable=new Runnable() 
					{
						@Override 
						public void run() 
						{
							Home.this.runOnUiThread(new Runnable() {
								public void run() {
								}
							});

						}
					};			
					Thread popThread=new Thread(popRunnable);
					try 
					{
						popThread.start();
					}catch(Exception e){
						e.printStackTrace(); 
					}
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
	/* Inflate for online*/
	public class LinearInflateAdapter extends BaseAdapter {
		public static final int ACTIVITY_CREATE = 10;
		/**
		 * Online recent-list adapter: cell contents come from mRecentSitesList by grid position,
		 * while the cell count is the shared size field.
		 */
		public LinearInflateAdapter(Context argContext) {
			this.mContext = argContext;
		}
		int i=0;
		@Override
		public int getCount() {		
			return size;

		}
		@Override
		public Object getItem(int position) {			
			return null;

		}
		@Override
		public long getItemId(int position) {			
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			
			View grid_item_Lin = convertView;
			
			// A view is built only when none is recycled; a recycled convertView is returned as it
			// is, without its content being set again.
			if (grid_item_Lin == null) {

				 System.out.println(" " + size);
				
				// With size 0 no cell is built; the "no recent activity" text is shown and null is
				// returned.
				if (size!=0) {
					txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);

					txtNoRecentActivity.setVisibility(View.GONE);
				System.err.println("Value of i: "+i);
				
				grid_item_Lin = getLayoutInflater().inflate(R.layout.recent_inflate, null);

					TextView grid_item_Course_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Course_Text); 
					TextView grid_item_Date_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Date_Text);
					ImageView grid_item_Img = (ImageView) grid_item_Lin.findViewById(R.id.grid_item_Img);
					TextView grid_item_Watched_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Watched_Text);
					
					/* ImaageLoader Library */
					String objTag = mRecentSitesList.getCourseImage().get(position).toString();
					grid_item_Img.setTag(objTag);						
					imageLoader.DisplayImage(objTag, Home.this, grid_item_Img,R.drawable.image_1);
					
					grid_item_Course_Text.setText(mRecentSitesList.getCourseName().get(position).toString().trim());
					grid_item_Date_Text.setText(mRecentSitesList.getCourseRDate().get(position).toString().trim());
					grid_item_Watched_Text.setText(mRecentSitesList.getWatchedandAvailableVideoA().get(position).toString().trim());
										
					// Tapping a cell opens CourseSelect with that position's image, description,
					// title, download URL, course id and duration.
					grid_item_Lin.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							Intent intent = new Intent(Home.this,CourseSelect.class);
							intent.putExtra("DImage", mRecentSitesList.getCourseDImage().get(position).toString());
							intent.putExtra("Description", mRecentSitesList.getCourseDesc().get(position).toString());
							intent.putExtra("Title", mRecentSitesList.getCourseName().get(position).toString());
							intent.putExtra("Download", mRecentSitesList.getCourseDwldUrl().get(position).toString());
							intent.putExtra("CourseId", mRecentSitesList.getCourseId().get(position).toString());
							intent.putExtra("Duration", mRecentSitesList.getCourseDuration().get(position).toString());
							startActivity(intent);						

						}
					});
				
					// Counts the cells built and wraps at size; this adapter uses it only for
					// logging.
					i++;
					if(i==size){
						i=0;
					}
				}else{
					txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);
					
					txtNoRecentActivity.setVisibility(View.VISIBLE);
					
				}
				
			}
			else {
				grid_item_Lin = convertView;
			}
			return grid_item_Lin;
		}
		Context mContext;

	}/* end for online inflate*/
	/*Inflate for offline*/
	public class LinearInflateAdapterLocal extends BaseAdapter {
		public static final int ACTIVITY_CREATE = 10;
		/**
		 * Offline adapter over the arrays filled by populatedata.
		 */
		public LinearInflateAdapterLocal(Context argContext) {
			this.mContext = argContext;
		}
		int i=0;
		@Override
		public int getCount() {		
			return size;

		}
		@Override
		public Object getItem(int position) {			
			return null;

		}
		@Override
		public long getItemId(int position) {			
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			
			View grid_item_Lin = convertView;
			
			if (grid_item_Lin == null) {

				 System.out.println(" " + size);
				
				if (size!=0) {
					txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);

					txtNoRecentActivity.setVisibility(View.GONE);
				System.err.println("Value of i: "+i);
				
				grid_item_Lin = getLayoutInflater().inflate(R.layout.recent_inflate, null);

					TextView grid_item_Course_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Course_Text); 
					TextView grid_item_Date_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Date_Text);
					ImageView grid_item_Img = (ImageView) grid_item_Lin.findViewById(R.id.grid_item_Img);
					
					/* ImaageLoader Library */
					String objTag = ImageUrl[i];
					grid_item_Img.setTag(objTag);						
					imageLoader.DisplayImage(objTag, Home.this, grid_item_Img,R.drawable.image_1);
					
					grid_item_Course_Text.setText(CourseName[i]);
					grid_item_Date_Text.setText(courseDate[i]);
				
					i++;
					if(i==size){
						i=0;
					}
				}else{
					txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);
					
					txtNoRecentActivity.setVisibility(View.VISIBLE);
					
				}
				
			}
			else {
				grid_item_Lin = convertView;
			}
			return grid_item_Lin;
		}
		Context mContext;

	}/* end for offline inflate*/
	
	/*Inflate for Popular*/
	public class LinearInflateAdapterPopular extends BaseAdapter {
		public static final int ACTIVITY_CREATE = 10;
		/**
		 * Adapter the handler installs for both lists, reading mMostRecentSitesList by position.
		 */
		public LinearInflateAdapterPopular(Context argContext) {
			this.mContext = argContext;
		}
		int i=0;
		@Override
		public int getCount() {		
			return size;

		}
		@Override
		public Object getItem(int position) {			
			return null;

		}
		@Override
		public long getItemId(int position) {			
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			
			// Unlike the other adapters, this one inflates a new view on every call whenever size
			// is non-zero; convertView is returned only on the empty path, where it may be null.
			View grid_item_Lin = convertView;
			

				 System.out.println(" " + size);
				
				if (size!=0) {
					txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);

					txtNoRecentActivity.setVisibility(View.GONE);
				System.err.println("Value of i: "+i);
				
				grid_item_Lin = getLayoutInflater().inflate(R.layout.recent_inflate, null);

					TextView grid_item_Course_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Course_Text); 
					TextView grid_item_Date_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Date_Text);
					ImageView grid_item_Img = (ImageView) grid_item_Lin.findViewById(R.id.grid_item_Img);
					TextView grid_item_Watched_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Watched_Text);
					
					/* ImaageLoader Library */
					String objTag = mMostRecentSitesList.getCourseImage().get(position).toString();
					grid_item_Img.setTag(objTag);						
					imageLoader.DisplayImage(objTag, Home.this, grid_item_Img,R.drawable.image_1);
					
					grid_item_Course_Text.setText(mMostRecentSitesList.getCourseName().get(position).toString().trim());
					grid_item_Date_Text.setText(mMostRecentSitesList.getCourseRDate().get(position).toString().trim());
					// The watched/available count is left blank for this list.
					grid_item_Watched_Text.setText("");
										
					// Tapping a cell opens CourseSelect with that position's image, description,
					// title, download URL, course id and duration.
					grid_item_Lin.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							Intent intent = new Intent(Home.this,CourseSelect.class);
							intent.putExtra("DImage", mMostRecentSitesList.getCourseDImage().get(position).toString());
							intent.putExtra("Description", mMostRecentSitesList.getCourseDesc().get(position).toString());
							intent.putExtra("Title", mMostRecentSitesList.getCourseName().get(position).toString());
							intent.putExtra("Download", mMostRecentSitesList.getCourseDwldUrl().get(position).toString());
							intent.putExtra("CourseId", mMostRecentSitesList.getCourseId().get(position).toString());
							intent.putExtra("Duration", mMostRecentSitesList.getCourseDuration().get(position).toString());
							startActivity(intent);						

						}
					});
				
					i++;
					if(i==size){
						i=0;
					}
				}else{
					txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);
					
					txtNoRecentActivity.setVisibility(View.VISIBLE);
					
				}
				
			return grid_item_Lin;
		}
		Context mContext;

	}/*End Inflate for popular*/	
}
