/*
 * Shows one course's details, passed in as Intent extras (title, description, duration, image and
 * download link), inside the tab layout, and lets the user go on to the course's video list. The
 * arrow button first handles a signed-in user: it reports the course as recent on a background
 * thread and stores it in globFlags.iCourseID. It then always opens CourseSelectList with the
 * course id as the CourseId1 extra. The download link can be tapped only when CommonVriable.subID
 * is "1"; otherwise a subscriber-only notice takes its place.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.imageloader.ImageLoader;
import com.renmetra.trainingvideo.tabwidget.TabHostProvider;
import com.renmetra.trainingvideo.tabwidget.TabView;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class CourseSelect extends Activity {

	private ImageLoader imageLoader;
	private TabHostProvider tabProvider;
	private TabView tabView;
	String localhost = "http://www.videoservice.example/";
	private String dwldUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		tabProvider = new TabbarView(this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.course_select);
		setContentView(tabView.render(1));
		imageLoader = new ImageLoader(this);

		// Every extra read here is dereferenced with toString(), so the launching Intent must
		// supply Download, Description, DImage, Title and Duration, and CourseId for the arrow. A
		// missing extra makes getStringExtra return null, and onCreate or the click then throws.
		dwldUrl = (getIntent().getStringExtra("Download")).toString().trim();

		ImageView img = (ImageView) findViewById(R.id.dImage);
		String desc = (getIntent().getStringExtra("Description")).toString()
				.trim();
		String imageUrl = (getIntent().getStringExtra("DImage")).toString().trim();
		img.setTag(imageUrl);
		imageLoader.DisplayImage(imageUrl, this, img, R.drawable.image_1);
		((TextView) findViewById(R.id.txtDesc)).setText(desc);
		((TextView) findViewById(R.id.txtTitle)).setText(getIntent()
				.getStringExtra("Title").toString().trim());
		((TextView) findViewById(R.id.txtDuration)).setText("Duration: "
				+ getIntent().getStringExtra("Duration").toString().trim());

		Button back = (Button) findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button arrow = (Button) findViewById(R.id.arrow);
		arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty iUserID means nobody is signed in. The recent-course request is then
				// skipped, but the list still opens below.
				if (!globFlags.iUserID.equalsIgnoreCase("")) {
					// The URL is built on the UI thread, so the worker only sends the request. The
					// response is only logged, and a failure is printed and never shown to the
					// user.
					String mUrl = localhost
							+ "TrainingVideo_Service.asmx/SaveRecentCourse?iUserId="
							+ globFlags.iUserID
							+ "&iCourseId="
							+ getIntent().getStringExtra("CourseId")
									.toString().trim();
					globFlags.iCourseID = getIntent()
							.getStringExtra("CourseId").toString().trim();
					// Saved on a worker thread, off the UI thread
					new Thread(new Runnable() {
						public void run() {
							DefaultHttpClient httpClient = new DefaultHttpClient();
							HttpContext localContext = new BasicHttpContext();
							HttpGet httpGet = new HttpGet(mUrl);
							HttpResponse response;
							try {
								response = httpClient.execute(httpGet, localContext);
								Log.v("log_tag", "VideoResponse: " + response);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				} else {
					System.out.println("ELSE !!");
				}
				// CourseSelectList reads the id back from the CourseId1 extra when it requests the
				// course's videos.
				Intent intent = new Intent(CourseSelect.this,
						CourseSelectList.class);
				intent.putExtra(
						"CourseId1",
						getIntent().getStringExtra("CourseId").toString()
								.trim());
				startActivity(intent);

			}
		});
		TextView dwld = (TextView) findViewById(R.id.txtDwld);
		// A subID of "1" marks a subscriber. The text turns opaque light blue (ARGB FF,66,CC,FF),
		// and a tap hands dwldUrl to whichever app handles ACTION_VIEW for that URI.
		if (CommonVriable.subID.equals("1")) {
			dwld.setTextColor(Color.argb(0xFF, 0x66, 0xCC, 0xFF));
			dwld.setText(dwldUrl);
			dwld.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent httpIntent = new Intent(Intent.ACTION_VIEW);
					httpIntent.setData(Uri.parse(dwldUrl));
					startActivity(httpIntent);
				}
			});
		} else {
			dwld.setText("Exercise files only available to subscribers");
		}
	}

}
