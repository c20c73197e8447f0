/*
 * Lists the videos of one course, fetched as XML from the training video web service and drawn as
 * rows once the data arrives. onCreate shows a blocking progress dialog and starts a worker thread
 * (this Runnable). The worker checks connectivity, parses the course details with
 * CourseSelectXMLHandler into mCourseSelectSitesList and, for non-subscribers, makes a second
 * request with Subscribe=1. It then signals the main-thread Handler. The Handler either shows a
 * connection alert (con set) or inflates one row per video, adding greyed, locked rows after the
 * playable ones for non-subscribers. Playable rows open VideoActivity; locked rows offer
 * registration through loginAct.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.common.Mobilenetwork;
import com.renmetra.trainingvideo.parse.CourseSelectSitesList;
import com.renmetra.trainingvideo.parse.CourseSelectXMLHandler;
import com.renmetra.trainingvideo.tabwidget.TabHostProvider;
import com.renmetra.trainingvideo.tabwidget.TabView;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Serves both as the worker Runnable for loading and as the click listener for the subscribe
 * button.
 */
public class CourseSelectList extends Activity implements Runnable,
		View.OnClickListener {

	private TabHostProvider tabProvider;
	private TabView tabView;
	TableLayout table;
	TextView mainText, subText, subText2, stripText, stripText2;
	public Sqldata myDbHelper;
	public SQLiteDatabase db;
	ImageView circle, circleFill;
	RelativeLayout rel;
	private String id;
	private Thread thread;
	private ProgressDialog pd;
	LinearLayout linStrip;
	public int size = 0;
	CourseSelectSitesList mCourseSelectSitesList = null;
	String[] isCompleted;
	
	String localhost = "http://www.videoservice.example/";
	String DiCourseId, DvSmallImage, DvSmalliPadImage, DvCourseName,
			DiVideoID, DCompleted, DLastActivity;
	private Cursor allrows;
	/**
	 * Set on the worker thread when there is no network or the first list failed to load. The
	 * Handler reads it to choose between drawing rows and the connection alert. onCreate resets it
	 * before each load.
	 */
	private boolean con=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		tabProvider = new TabbarView(this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.course_select_list);
		setContentView(tabView.render(1));

		RelativeLayout bottombar = (RelativeLayout) findViewById(R.id.bottombar);
		// The bottom bar shows only when globFlags.isBottombar is set and isRLogin is not; every
		// other combination hides it.
		if (globFlags.isBottombar)
			if (globFlags.isRLogin) {
				bottombar.setVisibility(View.GONE);
			} else {
				bottombar.setVisibility(View.VISIBLE);
			}
		else {
			bottombar.setVisibility(View.GONE);
		}
		
		Button back = (Button) findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		CommonVriable.VideoCount = globFlags.txtVCount;
		((TextView) findViewById(R.id.txtCSLVCount))
				.setText(CommonVriable.VideoCount);

		Button subscribe = (Button) findViewById(R.id.subscribe);
		subscribe.setOnClickListener(this);

		// The dialog is indeterminate and cannot be cancelled, so the user waits until
		// handleMessage dismisses it.
		pd = ProgressDialog.show(this, "Please Wait", "Loading List...", true,
				false);
		pd.setIcon(R.drawable.icon);
		con = false;
		// The list is loaded off the UI thread because the XML is read straight from a URL stream.
		thread = new Thread(this);
		thread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subscribe:
			// When globFlags.isCanceled is set, registerFromAccountTab is raised before loginAct
			// opens, just as alert's positive button does.
			if (globFlags.isCanceled)
				globFlags.registerFromAccountTab = true;
			startActivity(new Intent(this, loginAct.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void run() {
		loadVideoList();
	}

	// Keeps the reader from loading external entities where it supports that
	private static void disableExternalEntities(XMLReader xr) {
		try {
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
		}
	}

	public void loadVideoList() {

		// With neither Wi-Fi nor any other connection, no request is made. The Handler is
		// signalled at once with con set, which produces the connection alert.
		if(!Mobilenetwork.isWifi(this) && !Mobilenetwork.isOnline(this)){
			con = true;
			handler.sendEmptyMessage(0);
		} else {
		
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);

			id = (getIntent().getStringExtra("CourseId1")).toString().trim();
			// The query carries the course id from the CourseId1 extra, the device id, the
			// subscription flag and the user id. The url string below repeats it only for logging.
			URL sourceUrl = new URL(
					localhost
							+ "TrainingVideo_Service.asmx/GetCourseDetails?iCourseId="
							+ id + "&DeviceId=" + CommonVriable.android_id
							+ "&Subscribe=" + CommonVriable.subID  + "&iUserId=" + globFlags.iUserID);
			
			String url = localhost
					+ "TrainingVideo_Service.asmx/GetCourseDetails?iCourseId="
					+ id + "&DeviceId=" + CommonVriable.android_id
					+ "&Subscribe=" + CommonVriable.subID  + "&iUserId=" + globFlags.iUserID;
			Log.v("log_tag", "VideoList: " + url);
			CourseSelectXMLHandler handler = new CourseSelectXMLHandler();
			xr.setContentHandler(handler);
			xr.parse(new InputSource(sourceUrl.openStream()));
			// Reached only when parse returns normally. Any exception above leaves
			// mCourseSelectSitesList null, and the check below turns that into the connection
			// alert.
			mCourseSelectSitesList = CourseSelectXMLHandler.getSitesList();

		} catch (SAXException e) {
			Log.v("log_tag", "SAXError: " + e);
		} catch (IOException o) {
			Log.v("log_tag", "IOException: " + o);
		} catch (ParserConfigurationException p) {
			Log.v("log_tag", "ParserConfigurationException: " + p);
		} catch (Exception ex) {
			ex.getMessage();
			Log.v("log_tag", "Exception: " + ex);
		}
		// The video list could not be loaded: the handler tells the user instead.
		if (mCourseSelectSitesList == null) {
			con = true;
		}

			// Non-subscribers also see the remaining videos, greyed out and locked. They are
			// fetched here, off the UI thread; the handler reads them after the free ones.
			if (!con && !CommonVriable.subID.equals("1")) {
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					disableExternalEntities(xr);

					id = (getIntent().getStringExtra("CourseId1")).toString()
							.trim();
					// Same request as above, except that Subscribe is forced to 1. Its result is
					// not assigned here.
					URL sourceUrl = new URL(
							localhost
									+ "TrainingVideo_Service.asmx/GetCourseDetails?iCourseId="
									+ id + "&DeviceId=" + CommonVriable.android_id
									+ "&Subscribe=1" + "&iUserId=" + globFlags.iUserID);
					CourseSelectXMLHandler handler = new CourseSelectXMLHandler();
					xr.setContentHandler(handler);
					xr.parse(new InputSource(sourceUrl.openStream()));

				} catch (SAXException e) {
					Log.v("log_tag", "SAXError: " + e);
				} catch (IOException o) {
					Log.v("log_tag", "IOException: " + o);
				} catch (ParserConfigurationException p) {
					Log.v("log_tag", "ParserConfigurationException: " + p);
				} catch (Exception ex) {
					ex.getMessage();
					Log.v("log_tag", "Exception: " + ex);
				}
			}
		// Each path through loadVideoList sends exactly one message, so handleMessage, which
		// dismisses pd, runs once per load.
		handler.sendEmptyMessage(0);
	}
		if (pd.isShowing()) {
			pd.dismiss();
		}
	}

	/**
	 * The Handler is created with the Activity on the main thread, so handleMessage runs there and
	 * can update views that the worker thread must not touch.
	 */
	private final Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			if(con!=true) {
			// The title comes from the first course name. If that list is empty, the exception is
			// printed and the title stays as the layout has it.
			try {
				((TextView) findViewById(R.id.txtCSLTitle)).setText(mCourseSelectSitesList
						.getCourseName().get(0).toString().trim());
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			// Rows are cleared first, so drawing again replaces the rows instead of appending to
			// them.
			LinearLayout l = (LinearLayout) findViewById(R.id.linCorseSL);
			l.removeAllViews();
			LayoutInflater linflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// i is declared outside the loop because its final value, the number of playable rows,
			// is where the locked rows start.
			int i;
			for (i = 0; i < mCourseSelectSitesList.getVideoId().size(); i++) {
				View customView = linflater.inflate(R.layout.course_select_list_item, null);
				mainText = (TextView) customView.findViewById(R.id.txtCSL);
				subText = (TextView) customView.findViewById(R.id.txtCSL2);
				stripText = (TextView) customView.findViewById(R.id.txtCSLStrip);
				circle = (ImageView) customView.findViewById(R.id.circle);
				rel = (RelativeLayout) customView.findViewById(R.id.rl_row3);

				try {
					// Durations in colon form become floats through calculateTime; for example
					// "5:30" gives 5.30. A value without a colon throws, and the empty catch below
					// then skips the progress circle for that row.
					float timeTotal = Float.valueOf(calculateTime(mCourseSelectSitesList
							.getVideoDuration().get(i).toString()).trim());
					float timeCurrent = Float.valueOf(calculateTime(mCourseSelectSitesList
							.getVideoTimeDuration().get(i).toString()).trim());
					int completed = (int) (timeCurrent / timeTotal * 100);
					if (!globFlags.iUserID.equalsIgnoreCase("")) {

						// per is only ever 1 (Completed is "no", in any case) or 100. The circle
						// therefore ends up as circle_outline or circle_100.
						int per = 0;
						if (mCourseSelectSitesList.getCompleted().get(i).toString()
								.trim().equalsIgnoreCase("no")) {
							per = 1;
							System.out.println("per: " + per);
						} else {
							per = 100;
							System.out.println("per: " + per);
						}

						if ((per >= 0) && (per < 25)) {
							circle.setBackgroundResource(R.drawable.circle_outline);
						} else if (per == 100) {
							circle.setBackgroundResource(R.drawable.circle_100);
						} else if (per >= 25 && per < 50) {
							circle.setBackgroundResource(R.drawable.circle_25);
						} else if (per >= 50 && per < 75) {
							circle.setBackgroundResource(R.drawable.circle_50);
						} else if (per < 75 && per >= 100) {
							if (mCourseSelectSitesList.getVideoDuration().get(i)
									.toString().trim()
									.equals(mCourseSelectSitesList.getVideoTimeDuration()
											.get(i).toString().trim()))
								circle.setBackgroundResource(R.drawable.circle_100);
							else
								circle.setBackgroundResource(R.drawable.circle_outline);
						} else {
							circle.setBackgroundResource(R.drawable.circle_75);
						}
					} else {
						System.out.println("CourseSelectList ELSE");
					}
				} catch (Exception ex) {
				}

				// A chapter name equal to the text "null" hides the chapter strip for that row.
				if (mCourseSelectSitesList.getChapterName().get(i).toString()
						.equals("null")) {
					stripText.setVisibility(View.GONE);
				} else {
					stripText.setVisibility(View.VISIBLE);
					stripText.setText(mCourseSelectSitesList.getChapterName().get(i)
							.toString());
				}

				// The row's id is set to its list index. The click listener reads it back through
				// v.getId() to pick that video's URL and id.
				rel.setId(i);
				rel.setBackgroundResource(R.drawable.strip2);
				rel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CourseSelectList.this,
								VideoActivity.class);
						intent.putExtra("VideoUrl",
								mCourseSelectSitesList.getVideoUrl().get(v.getId())
										.toString().trim());
						intent.putExtra("Id",
								mCourseSelectSitesList.getVideoId().get(v.getId())
										.toString().trim());
						// VideoId1 carries the course id, not a video id.
						intent.putExtra("VideoId1", id);
						startActivity(intent);
					}
				});
				mainText.setText(mCourseSelectSitesList.getVideoName().get(i)
						.toString().trim());
				subText.setText("Duration: "
						+ mCourseSelectSitesList.getVideoDuration().get(i).toString()
								.trim());
				l.addView(customView);
			}

			// Non-subscribers also see the remaining videos, greyed out and locked
			if (!CommonVriable.subID.equals("1")) {
				try {
					// getSitesList is read again after the Subscribe=1 parse in loadVideoList. If
					// this throws, the free list stays in place, j already equals its size, and no
					// locked rows appear.
					mCourseSelectSitesList = CourseSelectXMLHandler.getSitesList();
				} catch (Exception e) {

				}

				// Locked rows start at j = i, so the first i entries of the new list are not drawn
				// again. For example, 3 playable videos out of 10 give locked rows at indices 3 to
				// 9.
				int j = i;
				for (; j < mCourseSelectSitesList.getVideoId().size(); j++) {
					View customView = linflater.inflate(
							R.layout.course_select_list_item, null);
					mainText = (TextView) customView.findViewById(R.id.txtCSL);
					// The grey 0xBB text and the strip_1_s3 background set locked rows apart from
					// playable ones.
					mainText.setTextColor(Color.argb(0xFF, 0xBB, 0xBB, 0xBB));
					subText = (TextView) customView.findViewById(R.id.txtCSL2);
					subText.setTextColor(Color.argb(0xFF, 0xBB, 0xBB, 0xBB));
					stripText = (TextView) customView.findViewById(R.id.txtCSLStrip);
					circle = (ImageView) customView.findViewById(R.id.circle);
					rel = (RelativeLayout) customView.findViewById(R.id.rl_row3);

					if (mCourseSelectSitesList.getChapterName().get(j).toString()
							.equals("null")) {
						stripText.setVisibility(View.GONE);
					} else {
						stripText.setVisibility(View.VISIBLE);
						stripText.setText(mCourseSelectSitesList.getChapterName()
								.get(j).toString());
					}
					rel.setId(j);
					rel.setBackgroundResource(R.drawable.strip_1_s3);
					
					// Tapping a locked row offers registration instead of playing the video.
					rel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alert("To access this and all other movies in the library, register now.");
						}
					});
					circle.setBackgroundResource(R.drawable.circle_outline);
					
					mainText.setText(mCourseSelectSitesList.getVideoName().get(j)
							.toString().trim());
					subText.setText("Duration: "
							+ mCourseSelectSitesList.getVideoDuration().get(j).toString()
									.trim());
					l.addView(customView);
				}
			}
			}
			else {
				// con is set when the device is offline or when the first list failed to load.
				alert("Connection is not available");
			}
			// Reached on both branches, so the progress dialog never stays on screen.
			if (pd.isShowing()) {
				pd.dismiss();
			}

		}
	};

	/**
	 * Shows the message with a positive button labelled Register, or Subscribe when
	 * globFlags.isCanceled is set. That button opens loginAct and closes this list, while Not Now
	 * only dismisses the dialog.
	 */
	private void alert(String text) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Course Viewer");
		dialog.setIcon(R.drawable.icon);
		dialog.setMessage(text);
		String r = globFlags.isCanceled ? "Subscribe" : "Register";
		dialog.setPositiveButton(r, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (globFlags.isCanceled) {
					System.out.println("isCanceled =" + globFlags.isCanceled);
					globFlags.registerFromAccountTab = true;
				}
				startActivity(new Intent(CourseSelectList.this, loginAct.class));
				finish();
			}
		});

		dialog.setNegativeButton("Not Now", null);
		dialog.show();
	}

	/**
	 * Joins the first two colon-separated parts with a dot: "12:05" gives "12.05", and "1:02:03"
	 * gives "1.02", dropping the rest. Input without a colon throws
	 * ArrayIndexOutOfBoundsException. Each part is also printed to standard output.
	 */
	public String calculateTime(String time) {
		String[] parts = time.split(":");
		for (int i = 0; i < parts.length; i++)
			System.out.println(parts[i]);

		return parts[0] + "." + parts[1];

	}
	
	/**
	 * Only logs the restart. The list is not reloaded, because loading starts only in onCreate.
	 */
	protected void onRestart(){
		super.onRestart();
		Log.v("log_tag", "Its on Restart The Activity");
	}
}
