/*
 * Plays one training video from a URL passed in the intent and records the viewer's progress when
 * the video ends or the viewer backs out. onCreate starts playback behind a progress dialog, and
 * the playbackCheck runnable and the handler post to each other until the view reports playing,
 * then close the dialog. On completion, a signed-in user (non-empty globFlags.iUserID) gets an
 * InsertHistory request and any other user gets a local CRUD row. onBackPressed reports the
 * watched position to AddVideoTracker and sends history again if the completion request never set
 * historySent. The fields videoComplete, historySent and current are shared by the listeners, the
 * worker threads and onBackPressed.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.common.Mobilenetwork;
import com.renmetra.trainingvideo.video.CustomVideoView;
import com.renmetra.trainingvideo.video.PlayPauseListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class VideoActivity extends Activity {

	private CustomVideoView videoView;
	private Uri video;
	/**
	 * Only ever set to true, by the completion listener; onBackPressed then reports the full
	 * duration and may send history again.
	 */
	boolean videoComplete = false;
	/** Set once the completed video's history has reached the service. */
	volatile boolean historySent = false;
	ProgressDialog pd;
	private String Url;
	/**
	 * Playback position in milliseconds, as VideoView reports it.
	 */
	int current = 0;
	private String id;
	String videoId;
	/**
	 * Base address that every service path below is appended to.
	 */
	String localhost = "http://www.videoservice.example/";
	String parseUrl;
	public double cun;
	String videoDuration;
	public double per;
	public double tol;
	Button play;
	int x;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		// Both extras must be present: a missing one makes toString throw here, before the try
		// block, and onCreate fails.
		id = getIntent().getStringExtra("Id").toString();
		videoId = getIntent().getStringExtra("VideoId1").toString();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

		try {
			Url = getIntent().getStringExtra("VideoUrl").toString().trim();
			// Literal, case-sensitive swap, so "clip.mov" becomes "clip.mp4", while "clip.MOV" is
			// left as is and then fails the format check below.
			Url = replace(Url, ".mov", ".mp4");
			// The last argument makes the dialog cancelable, so the viewer can close it before
			// playback starts.
			pd = ProgressDialog
					.show(this, "Please Wait", "Loading ....", false,
							true);
			pd.setIcon(R.drawable.icon);

			// Only .mp4 and .3gp URLs are played
			videoView = (CustomVideoView) findViewById(R.id.videoView);
			System.out.println("" + Url);
			// Uses contains, not endsWith, so ".mp4" anywhere in the URL, even in a query string,
			// is enough to try playback.
			if (Url.toLowerCase().contains(".mp4")
					|| Url.toLowerCase().contains(".3gp")) {
				video = Uri.parse(Url);

				videoView.setMediaController(new MediaController(this));
				videoView.setVideoURI(video);
				videoView.setPlayPauseListener(new PlayPauseListener() {
					@Override
					public void onPlay() {
					}

					@Override
					public void onPause() {
						current = videoView.getCurrentPosition();
					}

					@Override
					public void onStop() {
						current = videoView.getCurrentPosition();
						Log.v("log_tag", "Now stopped: ");
					}
				});
				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						videoComplete = true;
						// An empty user ID means no one is signed in: the history goes to the
						// local database instead of the service.
						if (!globFlags.iUserID.equalsIgnoreCase("")) {
							// Sent on a worker thread, off the UI thread
							new Thread(new Runnable() {
								public void run() {
									try {

										// videoComplete was set just above, so this request always
										// carries Completed=true.
										String mUrl = localhost
												+ "TrainingVideo_Service.asmx/InsertHistory?iUserId="
												+ globFlags.iUserID
												+ "&iCourseId="
												+ videoId
												+ "&iVideoID="
												+ id
												+ "&Completed=" + videoComplete;
										// Make a call to service
										System.out.println(videoComplete);
										DefaultHttpClient httpClient = new DefaultHttpClient();
										HttpContext localContext = new BasicHttpContext();
										HttpGet httpGet = new HttpGet(mUrl);
										HttpResponse response = httpClient.execute(
												httpGet, localContext);
										httpClient.getConnectionManager().shutdown();
										// Reached only when execute returns without throwing; any
										// failure leaves historySent false, so onBackPressed sends
										// the request again.
										historySent = true;
										// Make a log statement with video response.
										Log.v("log_tag", "VideoResponse: " + response);
										Thread.sleep(2000);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
						} else {
							// Row for a user who is not signed in; videoComplete is always true
							// here, so Completed is always 1.
							CRUD ins = new CRUD();
							ContentValues initialValues = new ContentValues();
							initialValues.put("iVideoID\t", id);
							initialValues.put("iCourseId", videoId);
							if (videoComplete) {
								initialValues.put("Completed", 1);
							} else {
								initialValues.put("Completed", 0);
							}
							initialValues.put("vSmallImage",
									globFlags.courseImageURL);
							initialValues.put("vSmalliPadImage",
									globFlags.courseImageURL);

							// get current date time with Calendar()
							Calendar myCalendar = Calendar.getInstance();
							// The last-activity date is stored as month/day/four-digit year text.
							SimpleDateFormat myDateFormate = new SimpleDateFormat(
									"MM/dd/yyyy");
							String today = myDateFormate.format(myCalendar
									.getTime());
							initialValues.put("LastActivity", today);
							initialValues.put("vCourseName",
									globFlags.courseName);
							ins.insertdata(initialValues,
									getApplicationContext());
						}
					}
				});

				videoView.start();
				// runOnUiThread runs playbackCheck at once because onCreate is already on the UI
				// thread, which starts the polling for playback.
				runOnUiThread(playbackCheck);
			} else {
				// Unsupported format: the dialog's OK returns to CourseSelectList, clearing the
				// activities above it and passing videoId as CourseId1.
				if (pd.isShowing()) {
					pd.dismiss();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						VideoActivity.this);
				builder.setTitle("Format not supported");
				builder.setIcon(R.drawable.icon);
				builder.setMessage("Sorry, this video can not be played.");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(VideoActivity.this,
										CourseSelectList.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("CourseId1", videoId);
								startActivity(intent);

							}
						}

				);
				builder.show();
			}

		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * One round of the playback poll: it sends message 0 to the handler, which either dismisses
	 * the dialog or posts this runnable again.
	 */
	Runnable playbackCheck = new Runnable() {
		@Override
		public void run() {
			try {
				// Let the handler check whether playback has started.
				handler.sendEmptyMessage(0);
			}

			catch (Exception e) {
				e.getMessage();
			}
		}

	};

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * can touch videoView and pd. Until isPlaying is true, it re-posts playbackCheck with no delay
	 * between checks.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (videoView.isPlaying()) {
					// Just dismiss the progress dialog, there is nothing
					// else to do.
					pd.dismiss();
				} else {
					// If the video is not yet playing, clear any
					// pending checks and post a new one.
					handler.removeCallbacks(playbackCheck);
					// Removing first keeps at most one pending playbackCheck in the queue.
					handler.post(playbackCheck);
				}
			} catch (Exception e) {
			e.printStackTrace();
			}
		}

	};

	/**
	 * Formats whole seconds as m:ss; minutes are not wrapped into hours, so 3725 gives "62:05".
	 */
	public class TimeToStr {

		public String secondsToString(long time) {
			int second = (int) (time % 60);
			int minutes = (int) (time / 60);
			// Pads seconds under ten: 65 gives 65 % 60 = 5 and therefore "1:05".
			String secondsStr = (second < 10 ? "0" : "") + second;
			return minutes + ":" + secondsStr;
		}

	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Pauses playback. When Wi-Fi or another connection is reported available, it reports the
	 * position and returns to the course list; otherwise it shows an alert. Separately, it stores
	 * local history or sends server history again.
	 */
	public void onBackPressed() {
		videoView.pause();
		if (Mobilenetwork.isWifi(VideoActivity.this) || Mobilenetwork.isOnline(VideoActivity.this)) {
			if (videoComplete) {
				// After completion, the full duration is reported instead of the player's current
				// position.
				current = videoView.getDuration();
			} else {
				current = videoView.getCurrentPosition();
			}
			TimeToStr ts = new TimeToStr();
			// Integer division drops the milliseconds: 125900 becomes 125 seconds, which becomes
			// "2:05".
			String videoDuration = ts.secondsToString((current / 1000)).trim();
			// Kept in a field because the worker thread below reads it after this method returns.
			parseUrl = localhost
					+ "TrainingVideo_Service.asmx/AddVideoTracker?iVideoId="
					+ id + "&DeviceId=" + CommonVriable.android_id
					+ "&vVideoTimeDuration=" + videoDuration;

			// Sent on a worker thread, off the UI thread
			new Thread(new Runnable() {
				public void run() {
					try {// For video duration

						// Make a call to service
						DefaultHttpClient httpClient = new DefaultHttpClient();
						HttpContext localContext = new BasicHttpContext();
						HttpGet httpGet = new HttpGet(parseUrl);
						HttpResponse response = httpClient.execute(httpGet,
								localContext);
						httpClient.getConnectionManager().shutdown();
						// Make a log statement with video response.
						Log.v("log_tag", "VideoResponse: " + response);
					} catch (Exception e) {
					}
				}
			}).start();

			// finish is called first; CLEAR_TOP then brings an existing CourseSelectList forward
			// instead of stacking a new one.
			finish();
			Intent intent = new Intent(VideoActivity.this, CourseSelectList.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("CourseId1", videoId);
			startActivity(intent);
		} else {
			// AlertBox's OK calls finish, so while offline the player stays open until the viewer
			// confirms.
			AlertBox("Connection not available");
		}

		// For a user who is not signed in, a row is inserted only when the video completed, in
		// addition to the row the completion listener already inserted.
		if (globFlags.iUserID.equalsIgnoreCase("")) {

			CRUD ins = new CRUD();
			ContentValues initialValues = new ContentValues();
			initialValues.put("iVideoID\t", id);
			initialValues.put("iCourseId", videoId);
			if (videoComplete) {
				initialValues.put("Completed", 1);
				initialValues.put("vSmallImage", globFlags.courseImageURL);
				initialValues.put("vSmalliPadImage", globFlags.courseImageURL);

				// get current date time with Calendar()
				Calendar myCalendar = Calendar.getInstance();
				SimpleDateFormat myDateFormate = new SimpleDateFormat(
						"MM/dd/yyyy");
				String today = myDateFormate.format(myCalendar.getTime());
				initialValues.put("LastActivity", today);
				initialValues.put("vCourseName", globFlags.courseName);

				ins.insertdata(initialValues, getApplicationContext());

			} else {
				initialValues.put("Completed", 0);
			}
			
		} else if (videoComplete && !historySent) {
			// The completion's own request did not get through: it is sent again, off the UI
			// thread.
			new Thread(new Runnable() {
				public void run() {
					try {
						String mUrl = localhost
								+ "TrainingVideo_Service.asmx/InsertHistory?iUserId="
								+ globFlags.iUserID + "&iCourseId=" + videoId
								+ "&iVideoID=" + id + "&Completed=" + videoComplete;
						// Make a call to service
						System.out.println(videoComplete);
						// Always true here, because this branch is entered only when videoComplete
						// is set.
						if (videoComplete) {
							DefaultHttpClient httpClient = new DefaultHttpClient();
							HttpContext localContext = new BasicHttpContext();
							HttpGet httpGet = new HttpGet(mUrl);
							HttpResponse response = httpClient.execute(httpGet,
									localContext);
							httpClient.getConnectionManager().shutdown();
							// Make a log statement with video response.
							Log.v("log_tag", "VideoResponse: " + response);
							// The worker waits two seconds before it ends.
							Thread.sleep(2000);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		// Offline, the player stays until the alert's OK leaves it.
		if (isFinishing()) {
			// Runs only after finish was called on the online path, so the default back handling
			// never closes the player while the offline alert is shown.
			super.onBackPressed();
		}

	}

	/**
	 * Shows a one-button alert whose OK dismisses the dialog and finishes the activity; the click
	 * parameter id hides the field of the same name.
	 */
	private void AlertBox(String m) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("VideoActivity");
		builder.setIcon(R.drawable.icon);
		builder.setMessage(m);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						finish();
					}
				});
		builder.show();
	}

	/**
	 * Replaces every non-overlapping match from left to right, so "a.mov.mov" becomes "a.mp4.mp4".
	 * An empty pattern must not be passed: indexOf then matches at s every time and s never
	 * advances.
	 */
	static String replace(String str, String pattern, String replace) {
		int s = 0;
		int e = 0;
		StringBuffer result = new StringBuffer();

		while ((e = str.indexOf(pattern, s)) >= 0) {
			result.append(str.substring(s, e));
			result.append(replace);
			s = e + pattern.length();
		}
		result.append(str.substring(s));
		return result.toString();
	}

}
