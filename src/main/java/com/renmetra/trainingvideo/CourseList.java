/*
 * Shows the course catalogue. onCreate builds the tabbed screen and a progress dialog, then starts
 * run on a background thread that streams the server's course XML through CourseXMLHandler. The
 * thread sends only a status code to handler, which on success reads the parsed lists from
 * CourseXMLHandler's static getSitesList and inflates one row per course. The lists are parallel,
 * so index i in each belongs to course i. Each row's view id is set to i so its click handler can
 * look up that course, open CourseSelect and, for a logged-in user, record it as recent on a
 * worker thread.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.imageloader.ImageLoader;
import com.renmetra.trainingvideo.parse.CourseSitesList;
import com.renmetra.trainingvideo.parse.CourseXMLHandler;
import com.renmetra.trainingvideo.tabwidget.TabHostProvider;
import com.renmetra.trainingvideo.tabwidget.TabView;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CourseList extends Activity implements Runnable {

	CourseSitesList courseSitesList = null;
	private Thread thread;
	private ProgressDialog pd;
	/**
	 * Every service request appends an endpoint path to this base.
	 */
	String localhost = "http://www.video-courses.example/";
	TextView mainText, subText, stripText, subText2;
	ImageView image;
	RelativeLayout rel;
	TableLayout table;

	private ImageLoader imageLoader;

	private TabHostProvider tabProvider;
	private TabView tabView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tabProvider = new TabbarView(this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.course_list);
		setContentView(tabView.render(1));

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

		imageLoader = new ImageLoader(this);

		// Indeterminate and not cancelable; handleMessage dismisses it on both the success and
		// failure paths.
		pd = ProgressDialog.show(this, "Please Wait", "Loading Course List...",

		true, false);
		pd.setIcon(R.drawable.icon);

		// The parse opens a network stream, so it runs off the main thread and reports back
		// through handler.
		thread = new Thread(this);
		thread.start();

	}

	@Override
	public void run() {
		// Stays 1 unless the list is read whole; the handler then tells the user instead.
		int loaded = 1;
		try {
			// *Reading CourseList XML from server

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();
			// external entities are resolved to empty content
			xr.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			
			URL sourceUrl = new URL(localhost+"TrainingVideo_Service.asmx/GetAllCourseList");
			CourseXMLHandler myXMLHandler = new CourseXMLHandler();
			xr.setContentHandler(myXMLHandler);
			// parse blocks until the whole document is read; the collected lists are later fetched
			// through the static getSitesList, not through myXMLHandler.
			xr.parse(new InputSource(sourceUrl.openStream()));
			loaded = 0;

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

		// Sent on every path, so handleMessage always runs and the dialog never stays up after a
		// failed load.
		handler.sendEmptyMessage(loaded);

	}

	/**
	 * Created during construction on the main thread, so handleMessage runs where views may be
	 * touched.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A non-zero what means the download or parse failed: the dialog closes, a connection
			// alert shows and no rows are drawn.
			if (msg.what != 0) {
				if (pd.isShowing())
					pd.dismiss();
				new AlertDialog.Builder(CourseList.this).setIcon(R.drawable.icon).setTitle("Course List")
						.setMessage("Connection is not available").setPositiveButton("OK", null).show();
				return;
			}
			try {
				courseSitesList = CourseXMLHandler.getSitesList();

			} catch (Exception ex) {
				ex.getMessage();

			}

			// Rows are rebuilt from scratch each time the handler succeeds.
			LinearLayout l = (LinearLayout) findViewById(R.id.mylayout3);
			l.removeAllViews();
			LayoutInflater linflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Only the first video-count entry is used, stored in CommonVriable for other screens.
			CommonVriable.VideoCount = courseSitesList.getVideoCount().get(0)
					.toString().trim();

			for (int i = 0; i < courseSitesList.getCourseId().size(); i++) {
				View customView = linflater.inflate(R.layout.course_list_item,
						null);

				mainText = (TextView) customView.findViewById(R.id.txt_mainTxt);
				subText = (TextView) customView.findViewById(R.id.txt_subTxt);
				subText2 = (TextView) customView.findViewById(R.id.txt_subTxt2);
				stripText = (TextView) customView.findViewById(R.id.txtStrip);
				image = (ImageView) customView.findViewById(R.id.image);
				rel = (RelativeLayout) customView.findViewById(R.id.news_row);
				// The row's position becomes its view id; the click listener uses v.getId() as the
				// index into every parallel list, so ids must stay within 0 to size minus 1.
				rel.setId(i);
				// Backgrounds alternate by position: rows 0 and 2 get cl_strip1, rows 1 and 3 get
				// cl_strip2.
				if (i % 2 == 0) {
					rel.setBackgroundResource(R.drawable.cl_strip1);
				} else {
					rel.setBackgroundResource(R.drawable.cl_strip2);
				}
				// A category that arrives as the literal text null hides the strip; any other
				// value is shown in it.
				if (courseSitesList.getCourseCatName().get(i).toString()
						.equals("null")) {

					stripText.setVisibility(View.GONE);

				} else {
					stripText.setVisibility(View.VISIBLE);
					stripText.setText(courseSitesList.getCourseCatName().get(i)
							.toString());

				}

				String imageUrl = courseSitesList.getCourseImage().get(i).toString();
				image.setTag(imageUrl);

				imageLoader.DisplayImage(imageUrl, CourseList.this, image,
						R.drawable.image_1);

				mainText.setText(courseSitesList.getCourseName().get(i)
						.toString());
				subText.setText("Approx: "
						+ courseSitesList.getCourseDuration().get(i).toString());
				subText2.setText("Released "
						+ courseSitesList.getCourseRDate().get(i).toString());

				// Each click copies the course's image URL and name into globFlags, passes the
				// course fields to CourseSelect as extras, and may first start a recent-course
				// save.
				rel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						globFlags.courseImageURL = courseSitesList
								.getCourseImage().get(v.getId()).toString();

						globFlags.courseName = courseSitesList.getCourseName()
								.get(v.getId()).toString();

						Intent intent = new Intent(CourseList.this,
								CourseSelect.class);

						intent.putExtra("DImage", courseSitesList
								.getCourseDImage().get(v.getId()).toString());
						intent.putExtra("Description", courseSitesList
								.getCourseDesc().get(v.getId()).toString());
						intent.putExtra("Title", courseSitesList
								.getCourseName().get(v.getId()).toString());
						intent.putExtra("Download", courseSitesList
								.getCourseDwldUrl().get(v.getId()).toString());
						intent.putExtra("CourseId", courseSitesList
								.getCourseId().get(v.getId()).toString());
						intent.putExtra("Duration", courseSitesList
								.getCourseDuration().get(v.getId()).toString());

						// An empty iUserID means no user, so no save request is sent and iCourseID
						// is left unchanged.
						if (!globFlags.iUserID.equalsIgnoreCase("")) {
							String mUrl = localhost
									+ "TrainingVideo_Service.asmx/SaveRecentCourse"
									+ "?iUserId="
									+ globFlags.iUserID
									+ "&iCourseId="
									+ courseSitesList.getCourseId().get(v.getId())
											.toString();

							globFlags.iCourseID = courseSitesList.getCourseId()
									.get(v.getId()).toString();

							// Saved on a worker thread, off the UI thread
							new Thread(new Runnable() {
								public void run() {
									DefaultHttpClient httpClient = new DefaultHttpClient();
									HttpContext localContext = new BasicHttpContext();
									HttpGet httpGet = new HttpGet(mUrl);

									try {
										// The response is only logged, and a failure is printed;
										// neither affects the CourseSelect launch, which follows
										// right after the thread starts.
										HttpResponse response = httpClient.execute(
												httpGet, localContext);

										Log.v("log_tag", "VideoResponse: " + response);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
						}

						else {
							System.out.println("ELSE !!");

						}

						startActivity(intent);
					}
				});
				l.addView(customView);
			}
			// Closed only after every row has been added.
			if (pd.isShowing())
				pd.dismiss();

		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On SDK 8 and lower a non-repeated back key calls onBackPressed here; the event is still
		// passed to super afterwards.
		if (Build.VERSION.SDK_INT <= 8 && keyCode == android.view.KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {

		// Back returns to Home with CLEAR_TOP, which clears any activities above an existing Home,
		// and then this activity finishes.
		Intent backIntent = new Intent(this, Home.class);
		backIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(backIntent);
		finish();
		return;

	}
}
