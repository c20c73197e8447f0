/*
 * Runs the account tab. Global login and subscription flags decide whether the user's name, the
 * plan end date and the member section are shown, and whether CommonVriable.subID becomes "1" or
 * "2". onCreate shows a blocking progress dialog and starts run() on a worker thread; for a
 * logged-in user run() downloads and parses the server's recent-history XML, then signals handler
 * on the UI thread. handler dismisses the dialog and binds the grid. Logged-in users get
 * LinearInflateAdapter over RecentXMLHandler's parsed list, and guests get
 * LinearInflateAdapterLocal over the arrays that populatedata fills from the local recenthistory
 * table. The cancel screen, opened with request 101, reports back through onActivityResult;
 * unsubscribe and logout both reset global state and return to Home.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.renmetra.trainingvideo.parse.RecentSitesList;
import com.renmetra.trainingvideo.parse.RecentXMLHandler;
import com.renmetra.trainingvideo.tabwidget.TabHostProvider;
import com.renmetra.trainingvideo.tabwidget.TabView;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class editProfileAct extends Activity implements Runnable,
		OnClickListener {

	private Button recent;
	private Button popular;
	private Button recentOver;
	private Button popularOver;
	private Thread thread;
	/**
	 * Row count that every adapter's getCount returns. populatedata sets it from the local query
	 * and handler sets it from the server list, so it must hold the right value before an adapter
	 * is attached.
	 */
	public int size = 0;
	private ProgressDialog pd;
	public static int count = 0;
	private TabHostProvider tabProvider;
	private TabView tabView;
	GridView RecentGrid_Main;
	private Cursor allrows;
	public SQLiteDatabase db;
	public Sqldata myDbHelper;
	public Context thisContext;
	TextView txtNoRecentActivity;
	TextView txtVCount;
	/**
	 * Filled in handler from RecentXMLHandler's static result. Its lists are read by position as
	 * parallel lists, so each needs at least size entries.
	 */
	RecentSitesList mRecentSitesList = null;
	MostRecentSitesList mMostRecentSitesList = null;
	private final boolean flag = false;
	static LinearLayout linWebsiteMember;
	static RelativeLayout subscribeLin;
	public static boolean isGetAccessAll = false;
	/**
	 * Base address of the web service; run() appends the RecentHistory path and the user id to it.
	 */
	String localhost = "http://www.videocourses.example/";

	/**
	 * Set true when there is no network or the server fetch throws. handler then shows a
	 * connection alert instead of binding the grid. Nothing in this class resets it to false.
	 */
	private boolean con = false;
	String DiCourseId;
	String DCompleted;
	String DvSmalliPadImage;
	String DLastActivity;
	String DvCourseName;
	
	/**
	 * courseDate, CourseName, ImageUrl and ImageNumber are parallel arrays that populatedata fills
	 * row by row. Index k holds the k-th row of the newest-first query, and
	 * LinearInflateAdapterLocal reads them by grid position.
	 */
	String[] courseDate;

	ImageView img;
	private ImageLoader imageLoader;
	String[] CourseName;
	String[] ImageUrl;
	String DiVideoID;
	String DvSmallImage;
	int[] ImageNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tab host wraps this screen's layout. render(2) builds the content view with this
		// screen as the selected tab, so every findViewById below searches inside that rendered
		// view.
		tabProvider = new TabbarView(editProfileAct.this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.editprofileact);
		setContentView(tabView.render(2));
		System.out.println("in editProfileAct");
		thisContext = this;
		
		
		// This is a local variable, so the static field of the same name is not assigned here. The
		// section starts hidden, and only the branches below that show it make it visible.
		LinearLayout linWebsiteMember = (LinearLayout) findViewById(R.id.linWebsiteMember);
		linWebsiteMember.setVisibility(View.GONE);
	
		TextView txtUserName = (TextView) findViewById(R.id.txtUserName);
	TextView txtUserLName = (TextView) findViewById(R.id.txtUserLName);
	
	// When the plan is not cancelled, the end date is shown and unsubscribe opens the cancel
	// screen with request code 101. onActivityResult interprets that request's result codes.
	if(!globFlags.isCanceled){
		TextView txtSubEndDate = (TextView) findViewById(R.id.txtSubEndDate);
		System.out.println("planEndDate: "+globFlags.planEndDate);
		txtSubEndDate.setText(""+globFlags.planEndDate);
		
		Button btnUnsubscribe = (Button) findViewById(R.id.btnUnsubscribe);
		btnUnsubscribe.setOnClickListener(new OnClickListener (){
			public void onClick(View view) {
				Intent cancelIntent = new Intent(editProfileAct.this, ExampleActivity.class);
				globFlags.isCancel=true;	
				startActivityForResult(cancelIntent, 101);
				
			}	
		});
	}
	
	// The branches are checked in order, and the first match wins. Example: not expired,
	// cancelled, non-empty user id and remote login gives subID "2". The same flags without
	// cancellation give "1" in the next branch.
	if(globFlags.isExpireDate==false && globFlags.isCanceled==true && !globFlags.iUserID.equalsIgnoreCase("") && globFlags.isRLogin==true){
		linWebsiteMember.setVisibility(View.VISIBLE);
		txtUserName.setText(""+globFlags.vUserFirstName);
		txtUserLName.setText(""+globFlags.vUserLastName);
		System.out.println("USW-011");
		CommonVriable.subID = "2";
	}
	else if(globFlags.isExpireDate==false && globFlags.isCanceled==false && !globFlags.iUserID.equalsIgnoreCase("") && globFlags.isRLogin==true){
		linWebsiteMember.setVisibility(View.VISIBLE);
		txtUserName.setText(""+globFlags.vUserFirstName);
		txtUserLName.setText(""+globFlags.vUserLastName);
		System.out.println("USW-101");
		CommonVriable.subID = "1";
	}
	else if(globFlags.isRLogin==false && globFlags.iUserID.equalsIgnoreCase("") && globFlags.isLocalSubscriber==true && globFlags.isExpireDate==false){
		try {
			linWebsiteMember.setVisibility(View.GONE);
			txtUserName.setText(""+globFlags.vUserFirstName);
			txtUserLName.setText(""+globFlags.vUserLastName);
			System.out.println("USW-110");
		CommonVriable.subID = "1";
		} catch (Exception e) {
		}
	
	}
	else if(globFlags.isRLogin==true && !globFlags.iUserID.equalsIgnoreCase("") && globFlags.isExpireDate==true){
		
		linWebsiteMember.setVisibility(View.VISIBLE);
		txtUserName.setText(""+globFlags.vUserFirstName);
		txtUserLName.setText(""+globFlags.vUserLastName);
		
		System.out.println("USW-011");
		CommonVriable.subID = "2";
	}
	else{
		System.out.println("Else");
	}
	
		
		Button btnGetAccessAll = (Button) findViewById(R.id.btnGetAccessAll);
		btnGetAccessAll.setOnClickListener(new OnClickListener(){
		
				public void onClick(View v) 
				{	
					// The flag is set before the login screen is started, so it is already in
					// place when loginAct runs.
					globFlags.registerFromAccountTab=true;
					startActivity(new Intent(editProfileAct.this,loginAct.class));
				}
		});
		
		Button btnLogout = (Button) findViewById(R.id.btnLogout);
		// Logout goes through this activity's onClick, which does nothing unless a user id is set.
		btnLogout.setOnClickListener(this);
		
		RecentGrid_Main = (GridView) findViewById(R.id.Recent_GridView);
		
		if(CommonVriable.subCancel==false) {}
		
		
		// For guests the local table is read here and again in handler, and each call rebuilds
		// size and the arrays.
		if (globFlags.iUserID.equalsIgnoreCase("")) {
			getRecentVideoFromDB();
		}
		 
		img = (ImageView) findViewById(R.id.ImageView01);
		imageLoader = new ImageLoader(this);

		// Indeterminate and not cancelable, so the user waits until handler dismisses it once
		// run() has posted its message.
		pd = ProgressDialog.show(editProfileAct.this, "Please Wait",
				"Loading List...", true, false);
		pd.setIcon(R.drawable.icon);
		thread = new Thread(this);
		thread.start();
	
			} // end of onCreate

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 101 from the cancel screen is handled. Result 102 keeps the subscription
		// (subID "1", subCancel false) and may show the two-day expiry alert when
		// CommonVriable.giveAlert is set.
		if (requestCode == 101 && resultCode == 102) 
					{
						CommonVriable.subID = "1";
						CommonVriable.subCancel = false;
		
				if (CommonVriable.giveAlert) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
											this);
				builder.setMessage(
									"After two days your subscription will expire");
				builder.setTitle("Expiration Alert");
				builder.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
				builder.show();
				}
		} else if (requestCode == 101 && resultCode == 120) {
			CommonVriable.subCancel = false;
			System.out.println("Your subscription has been expired.");
			CommonVriable.subID = "2";
			
		}else if(requestCode == 101 && resultCode == 150){		
			CommonVriable.subCancel = true;
			CommonVriable.subID = "1";
			globFlags.resetOnLogout();
			
			//for re-register
			registerMainGlob.resetRegstration();
	       
			//for Login
	       globFlags.isCanceled=true;
	       loginAct.responseMessage="";	
	       
		       Intent homeIntent = new Intent();
				System.err.println("unSubscribed");
				
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				homeIntent.setClass(getApplicationContext(),Home.class);
				
				startActivity(homeIntent);
				editProfileAct.this.finish();
	       
		}

	}

	/**
	 * Shows message in a titled dialog whose only OK button just dismisses it.
	 */
	private void showAlert(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				editProfileAct.this);
		builder.setIcon(R.drawable.icon);
		builder.setMessage(message).setTitle("Video Courses").setPositiveButton(
				"OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}

	public void callme() {

	}

	/**
	 * Runs on the worker thread started in onCreate. On every path it sends exactly one message to
	 * handler: after a fetch, after a failed fetch with con set, or when offline with con set.
	 * Guests fetch nothing, so con stays false and handler falls back to the local table.
	 */
	public void run() {
		if (Mobilenetwork.isWifi(editProfileAct.this) || Mobilenetwork.isOnline(editProfileAct.this)) {
			try {
				if (!globFlags.iUserID.equalsIgnoreCase("")) {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// Do not resolve external entities in the downloaded XML
					try {
						xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Builds the service address from the base address, the RecentHistory path and
					// the user id appended as a query parameter.
					URL sourceUrl = new URL(localhost
							+ "TrainingVideo_Service.asmx/RecentHistory?iUserId="
							+ globFlags.iUserID);
					// The handler stores its parsed result where handler later reads it through
					// the static RecentXMLHandler.getSitesList().
					RecentXMLHandler handler = new RecentXMLHandler();
					xr.setContentHandler(handler);


					// The stream is closed in the finally block even when parsing throws. The
					// exception still reaches the outer catch, which sets con.
					InputStream in = sourceUrl.openStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}

					System.out.println("RecentHistory");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The history could not be loaded: the handler tells the user instead.
				con = true;
			}
			this.handler.sendEmptyMessage(0);
		} else {
			con = true;
			this.handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Created during field initialisation on the main thread. Handler's no-argument constructor
	 * binds to that thread's Looper, so handleMessage runs on the UI thread and can touch views.
	 */
	private final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// The progress dialog from onCreate is dismissed first, whatever the outcome.
			if (pd.isShowing()) {
				pd.dismiss();
			}
			if (con == false) {
				// Any exception while reading the parsed list, such as for a guest with no parsed
				// data, is swallowed here, so the guest path below still runs.
				try {
					mRecentSitesList = RecentXMLHandler.getSitesList();
					Log.v("log_tag", "Size: "+mRecentSitesList.getCourseId().size());
					
					} catch (Exception e) {
				}

				// Logged-in users see the server history, others the local one
				if (globFlags.iUserID.equalsIgnoreCase("")) {
					getRecentVideoFromDB();
					RecentGrid_Main.setAdapter(new LinearInflateAdapterLocal(editProfileAct.this));
				} else {
					
					// The course id list's length sets the grid's row count; the other lists are
					// read by the same positions.
					size = mRecentSitesList.getCourseId().size();
					System.out.println(""+size);
					RecentGrid_Main.setAdapter(new LinearInflateAdapter(editProfileAct.this));
				}
			} else {
				// Reached when offline or when the download or parse threw.
				AlertBox("Connection is not available");
			}
		}
	};

	private void AlertBox(String m) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setIcon(R.drawable.icon);
		b.setTitle("Home");
		b.setMessage(m);
		b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		// Any exception from show is printed rather than passed to the caller.
		try {
			b.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Grid adapter for the server history. getCount follows the outer size field, and each getView
	 * inflates a fresh row and fills it from mRecentSitesList at the given position.
	 */
	public class LinearInflateAdapter extends BaseAdapter {
		int i = 0;
		Context mContext;
		public static final int ACTIVITY_CREATE = 10;

		public LinearInflateAdapter(Context argContext) {
			mContext = argContext;
		}

		public int getCount() {
			return size;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			View grid_item_Lin = convertView;
			System.out.println(" " + size);

			// The empty-state text lives in the activity layout, not in the row, so it is looked
			// up through the activity each time.
			if (size == 0) {

				txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);
				txtNoRecentActivity.setVisibility(View.VISIBLE);

			} else {
				txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);
				txtNoRecentActivity.setVisibility(View.GONE);
				System.err.println("Value of i: "+ position);

				// convertView is not reused; a new row view is inflated for every position.
				grid_item_Lin = getLayoutInflater().inflate(R.layout.recent_inflate, null);

				TextView grid_item_Course_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Course_Text);
				TextView grid_item_Date_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Date_Text);
				ImageView grid_item_Img = (ImageView) grid_item_Lin.findViewById(R.id.grid_item_Img);
				TextView grid_item_Watched_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Watched_Text);

				// The image address is set as the view's tag before loading, with image_1 as the
				// placeholder passed to the loader.
				String objTag = mRecentSitesList.getCourseImage().get(position).toString();				
				grid_item_Img.setTag(objTag);
				imageLoader.DisplayImage(objTag, editProfileAct.this, grid_item_Img, R.drawable.image_1);

				grid_item_Course_Text.setText(mRecentSitesList.getCourseName().get(position).toString().trim());
				grid_item_Date_Text.setText(mRecentSitesList.getCourseRDate().get(position).toString().trim());
				grid_item_Watched_Text.setText(mRecentSitesList.getWatchedandAvailableVideoA().get(position).toString().trim());

				// position is final, so each row's click opens CourseSelect with the six extras
				// taken from the same index of the parallel lists.
				grid_item_Lin.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(editProfileAct.this,
								CourseSelect.class);
						intent.putExtra("DImage", mRecentSitesList.getCourseDImage().get(position).toString());
						intent.putExtra("Description", mRecentSitesList.getCourseDesc().get(position).toString());
						intent.putExtra("Title", mRecentSitesList.getCourseName().get(position).toString());
						intent.putExtra("Download", mRecentSitesList.getCourseDwldUrl().get(position).toString());
						intent.putExtra("CourseId", mRecentSitesList.getCourseId().get(position).toString());
						intent.putExtra("Duration", mRecentSitesList.getCourseDuration().get(position).toString());
						startActivity(intent);
					}
				});
			}
			return grid_item_Lin;
		}
	}

	/**
	 * Fills rows from position, like the click, and only when convertView is null.
	 */
	public class LinearInflateAdapter1 extends BaseAdapter {
		int i = 0;
		Context mContext;
		public static final int ACTIVITY_CREATE = 10;

		public LinearInflateAdapter1(Context argContext) {
			mContext = argContext;
		}

		public int getCount() {

			return size;
		}

		public Object getItem(int position) {

			return null;
		}

		
		public long getItemId(int position) {

			// This adapter reports the position as the item id, while the other two adapters
			// return 0.
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			View grid_item_Lin = convertView;
			if (convertView == null) {
				System.out.println(" " + size);

				if (size == 0) {

					txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);
					txtNoRecentActivity.setVisibility(View.VISIBLE);

				} else {
					txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);
					txtNoRecentActivity.setVisibility(View.GONE);
					System.err.println("Value of i: " + i);

					grid_item_Lin = getLayoutInflater().inflate(
							R.layout.recent_inflate, null);

					TextView grid_item_Course_Text = (TextView) grid_item_Lin
							.findViewById(R.id.grid_item_Course_Text);
					TextView grid_item_Date_Text = (TextView) grid_item_Lin
							.findViewById(R.id.grid_item_Date_Text);
					ImageView grid_item_Img = (ImageView) grid_item_Lin.findViewById(R.id.grid_item_Img);
					TextView grid_item_Watched_Text = (TextView) grid_item_Lin.findViewById(R.id.grid_item_Watched_Text);

					String objTag = mRecentSitesList.getCourseImage().get(position).toString();
					grid_item_Img.setTag(objTag);
					imageLoader.DisplayImage(objTag, editProfileAct.this,grid_item_Img, R.drawable.image_1);
					
					grid_item_Course_Text.setText(mRecentSitesList.getCourseName().get(position).toString().trim());
					grid_item_Date_Text.setText(mRecentSitesList.getCourseRDate().get(position).toString().trim());
					grid_item_Watched_Text.setText(mRecentSitesList.getWatchedandAvailableVideoA().get(position).toString().trim());

					grid_item_Lin.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							
								Intent intent = new Intent(editProfileAct.this,
										CourseSelect.class);
								intent.putExtra("DImage", mRecentSitesList
										.getCourseDImage().get(position).toString());
								intent.putExtra("Description", mRecentSitesList
										.getCourseDesc().get(position).toString());
								intent.putExtra("Title", mRecentSitesList
										.getCourseName().get(position).toString());
								intent.putExtra("Download", mRecentSitesList
										.getCourseDwldUrl().get(position).toString());
								intent.putExtra("CourseId", mRecentSitesList
										.getCourseId().get(position).toString());
								intent.putExtra("Duration", mRecentSitesList
										.getCourseDuration().get(position).toString());
								
								startActivity(intent);
								
						}
					});
					// i only counts built rows for logging and wraps to 0 once it reaches size;
					// rows are filled from position, not from i.
					i++;
					if (i == size)
						i = 0;
				}
			}
			return grid_item_Lin;
		}
	}

	public void getRecentVideoFromDB() {
		String allqry;

		// Newest activity first. DISTINCT only removes rows that are identical in every column.
		allqry = "SELECT DISTINCT * FROM recenthistory ORDER BY LastActivity DESC";
		populatedata(allqry);
	}

	/**
	 * Runs qry against the local database, sets size to the row count and copies five columns of
	 * each row into the parallel arrays. The cursor and helper are closed in finally, so the
	 * adapters read only the arrays and never the cursor.
	 */
	public void populatedata(String qry) {

		try {
			myDbHelper = new Sqldata(editProfileAct.this);
			myDbHelper.openDataBase();

			try {

				allrows = myDbHelper.myDataBase.rawQuery(qry, null);
				size = allrows.getCount();
				System.err.println("Count: " + size);
			} catch (Exception e) {
				System.err.println(" Error:  " + e.toString());
			}

			// Column indexes are looked up by name once, outside the row loop.
			Integer cDiCourseId = allrows.getColumnIndex("iCourseId");
			Integer cDCompleted = allrows.getColumnIndex("Completed");
			Integer cDvSmalliPadImage = allrows.getColumnIndex("vSmalliPadImage");
			Integer cDLastActivity = allrows.getColumnIndex("LastActivity");
			Integer cDvCourseName = allrows.getColumnIndex("vCourseName");
		
			int i = 0;
			// On an empty result moveToFirst is false, so the arrays keep their previous contents
			// and only size (now 0) changes.
			if (allrows.moveToFirst()) {
				ImageUrl = new String[size];
				CourseName = new String[size];
				courseDate = new String[size];
				ImageNumber = new int[size];

				do {

					// A row that throws, for example a null column whose toString fails, is
					// skipped without advancing i. With three rows where the second fails, the
					// third row fills index 1 and index 2 stays null.
					try {
						System.out.println(" ------- ");
						DiCourseId = allrows.getString(cDiCourseId).toString();
						DCompleted = allrows.getString(cDCompleted).toString();
						DvSmalliPadImage = allrows.getString(cDvSmalliPadImage).toString();
						DLastActivity = allrows.getString(cDLastActivity).toString();
						DvCourseName = allrows.getString(cDvCourseName).toString();
						
						ImageUrl[i] = DvSmalliPadImage;
						CourseName[i] = DvCourseName;
						courseDate[i] = DLastActivity;
						ImageNumber[i] = i;
						System.out.println("DLastActivity: " + DLastActivity);

						System.out.println(" ------- " + i);
						i++;
						// The loop visits at most size rows, so the wrap to 0 happens only after
						// the last slot is filled. With three rows, i goes 0, 1, 2 and then back
						// to 0 as the loop ends.
						if (i == size)
							i = 0;

					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (allrows.moveToNext());
				{
					Runnable popRunnable = new Runnable() {
						public void run() {
							
							runOnUiThread(new Runnable() {
								public void run() {

									
								}
							});

						}
					};

					Thread popThread = new Thread(popRunnable);
					try {
						popThread.start();
					} catch (Exception e) {

						e.printStackTrace();
					}	
				}
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			// SQLException is printed and rethrown to the caller after finally closes the cursor
			// and helper.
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
	 * Local-history adapter. Every row reads ImageUrl, CourseName and courseDate at its position
	 * and inflates a new view on each call, so recycled views never show stale content.
	 */
	public class LinearInflateAdapterLocal extends BaseAdapter {
		int i = 0;
		Context mContext;
		public static final int ACTIVITY_CREATE = 10;

		public LinearInflateAdapterLocal(Context argContext) {
			mContext = argContext;
		}

		public int getCount() {

			return size;
		}

		public Object getItem(int position) {

			return null;
		}

		
		public long getItemId(int position) {

			return 0;
		}

		/**
		 * Unlike the server adapter, rows have no watched count and no click listener.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			View grid_item_Lin = convertView;
				System.out.println(" " + size);

				if (size == 0) {

					txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);
					txtNoRecentActivity.setVisibility(View.VISIBLE);

				} else {
					txtNoRecentActivity = (TextView) findViewById(R.id.txtNoRecentActivity);
					txtNoRecentActivity.setVisibility(View.GONE);
					System.err.println("Value of i: " + i);

					grid_item_Lin = getLayoutInflater().inflate(
							R.layout.recent_inflate, null);

					TextView grid_item_Course_Text = (TextView) grid_item_Lin
							.findViewById(R.id.grid_item_Course_Text);
					TextView grid_item_Date_Text = (TextView) grid_item_Lin
							.findViewById(R.id.grid_item_Date_Text);
					ImageView grid_item_Img = (ImageView) grid_item_Lin.findViewById(R.id.grid_item_Img);
				

					// Relies on populatedata having filled ImageUrl, CourseName and courseDate for
					// at least size entries before the adapter was attached.
					String objTag = ImageUrl[position];
					grid_item_Img.setTag(objTag);
					imageLoader.DisplayImage(objTag, editProfileAct.this,grid_item_Img, R.drawable.image_1);
					
					grid_item_Course_Text.setText(CourseName[position]);
					grid_item_Date_Text.setText(courseDate[position]);

					i++;
					if (i == size)
						i = 0;
				}
			return grid_item_Lin;
		}
	}

	
	/**
	 * Handles only logged-in users, for the logout button wired in onCreate and for an unsubscribe
	 * click if one is routed here.
	 */
	public void onClick(View v) {
		if(!globFlags.iUserID.equalsIgnoreCase("")){
			switch (v.getId()) {
	
				case R.id.btnLogout:
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setIcon(R.drawable.icon);
					builder.setMessage("Are you Sure?")
							.setTitle("Logout")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
											System.gc();
										
												// Confirming logout clears the same global login and
												// registration state as unsubscribing, then returns
												// to Home with FLAG_ACTIVITY_CLEAR_TOP and finishes
												// this screen.
												globFlags.resetOnLogout();
												
												//for re-register
												registerMainGlob.resetRegstration();
										    
										       loginAct.responseMessage="";
										       Intent homeIntent = new Intent();
												System.err.println("btnLogout");
												
												homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												homeIntent.setClass(getApplicationContext(),Home.class);
												
												startActivity(homeIntent);
												editProfileAct.this.finish();
											System.gc();
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
					final AlertDialog alert = builder.create();

					// The window attributes are changed after create() and before show(), so the
					// dim and blur flags apply when the dialog appears.
					android.view.WindowManager.LayoutParams lp = alert.getWindow()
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
					
				 // Starts the same cancel screen with request 101 as the onCreate listener, adding
				 // an empty extras bundle.
				 case R.id.btnUnsubscribe:
						
						Intent cancelIntent = new Intent(this, ExampleActivity.class);
						Bundle bundle=new Bundle();
						cancelIntent.putExtras(bundle);
						
						globFlags.isCancel=true;	
						startActivityForResult(cancelIntent, 101);
					
						break;
				}
		}
	} // Onclick end
} // end of class
