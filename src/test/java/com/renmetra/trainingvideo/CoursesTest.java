/*
 * Checks the course screens against the service's course data: the category list, a course's
 * detail page, and its video list for a non-subscriber, a subscriber and an offline device.
 * Subscription is posed through CommonVriable.subID, with "1" showing subscriber behaviour and "2"
 * not. Rows are read as children of the screens' linear layouts once the expected count has
 * arrived.
 */
package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.common.CommonVriable;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class CoursesTest extends AppTestBase {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void courseListShowsTheCoursesUnderTheirCategories() {
		globFlags.iUserID = "7";
		CourseList list = start(CourseList.class);
		LinearLayout rows = (LinearLayout) list.findViewById(R.id.mylayout3);
		// Rows are added after the service answers, so the test waits for all three.
		await(() -> rows.getChildCount() == 3);
		assertEquals("Photoshop", text(rows.getChildAt(0), R.id.txtStrip));
		assertEquals("Photoshop Essentials", text(rows.getChildAt(0), R.id.txt_mainTxt));
		// The second course shares the first's category, so its category strip is hidden rather
		// than repeated.
		assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.txtStrip).getVisibility());
		assertEquals("Retouching Portraits", text(rows.getChildAt(1), R.id.txt_mainTxt));
		assertEquals("Illustrator", text(rows.getChildAt(2), R.id.txtStrip));
		assertEquals("Released 12/01/2026", text(rows.getChildAt(2), R.id.txt_subTxt2));
		// The clickable view in each row has the row's index as id, so findViewById(2) reaches the
		// third course.
		rows.getChildAt(2).findViewById(2).performClick();
		Intent course = shadowOf(list).getNextStartedActivity();
		assertEquals("Illustrator Fundamentals", course.getStringExtra("Title"));
		assertEquals("201", globFlags.iCourseID);
	}

	private static Intent courseIntent() {
		return new Intent().putExtra("DImage", "http://www.videotraining.example/images/detail101.png")
				.putExtra("Description", "Layers and masks.").putExtra("Title", "Photoshop Essentials")
				.putExtra("Download", "http://www.videotraining.example/files/101.zip").putExtra("CourseId", "101")
				.putExtra("Duration", "2 hrs 10 mins");
	}

	@Test
	public void courseSelectGivesTheExerciseFileToSubscribersOnly() {
		CommonVriable.subID = "1";
		CourseSelect course = start(CourseSelect.class, courseIntent());
		assertEquals("Photoshop Essentials", text(course.getWindow().getDecorView(), R.id.txtTitle));
		assertEquals("Duration: 2 hrs 10 mins", text(course.getWindow().getDecorView(), R.id.txtDuration));
		assertEquals("http://www.videotraining.example/files/101.zip", text(course.getWindow().getDecorView(), R.id.txtDwld));
		// The arrow passes the course id on as CourseId1, the key the video list reads.
		course.findViewById(R.id.arrow).performClick();
		assertEquals("101", shadowOf(course).getNextStartedActivity().getStringExtra("CourseId1"));
		CommonVriable.subID = "2";
		// The screen is started again so that it reads the changed subID.
		course = start(CourseSelect.class, courseIntent());
		assertEquals("Exercise files only available to subscribers", text(course.getWindow().getDecorView(), R.id.txtDwld));
	}

	private static LinearLayout videoRows(CourseSelectList videos, int count) {
		LinearLayout rows = (LinearLayout) videos.findViewById(R.id.linCorseSL);
		await(() -> rows.getChildCount() == count);
		return rows;
	}

	@Test
	public void videoListLocksThePaidVideosForNonSubscribers() {
		CommonVriable.subID = "2";
		CourseSelectList videos = start(CourseSelectList.class, new Intent().putExtra("CourseId1", "101"));
		LinearLayout rows = videoRows(videos, 4);
		assertEquals("Photoshop Essentials", text(videos.getWindow().getDecorView(), R.id.txtCSLTitle));
		assertEquals("Welcome", text(rows.getChildAt(0), R.id.txtCSL));
		assertEquals("Getting Started", text(rows.getChildAt(0), R.id.txtCSLStrip));
		assertEquals("Layers", text(rows.getChildAt(2), R.id.txtCSLStrip));
		TextView locked = (TextView) rows.getChildAt(3).findViewById(R.id.txtCSL);
		assertEquals("Layer Masks", locked.getText().toString());
		// A locked title is drawn in the opaque grey built here.
		assertEquals(Color.argb(0xFF, 0xBB, 0xBB, 0xBB), locked.getCurrentTextColor());
		rows.getChildAt(3).findViewById(3).performClick();
		// A locked row shows the register prompt instead of playing. Its positive button leads to
		// the login, which starts later, hence the wait.
		assertEquals("To access this and all other movies in the library, register now.", alertMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(videos).peekNextStartedActivity() != null);
		assertEquals(loginAct.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
		rows.getChildAt(0).findViewById(0).performClick();
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals("http://www.videoservice.example/videos/1001.mp4", play.getStringExtra("VideoUrl"));
	}

	@Test
	public void offlineVideoListSaysSoThoughItsLoadEndsBeforeTheScreenResumes() throws Exception {
		offline();
		ActivityController<CourseSelectList> videos = Robolectric.buildActivity(CourseSelectList.class,
				new Intent().putExtra("CourseId1", "101")).create();
		// create alone starts the load, and the sleep lets it end before start and resume. The
		// alert must still appear after the screen resumes.
		Thread.sleep(500);
		videos.start().resume();
		assertEquals("Connection is not available", alertMessage());
	}

	@Test
	public void subscribedMemberSeesEveryVideoWithItsProgress() throws Exception {
		// Records video 2001 of course 201 as completed for user 88 first, so that the list has
		// progress to show.
		new URL("http://www.videoservice.example/TrainingVideo_Service.asmx/InsertHistory?iUserId=88&iCourseId=201&iVideoID=2001&Completed=true")
				.openStream().close();
		CommonVriable.subID = "1";
		globFlags.iUserID = "88";
		CourseSelectList videos = start(CourseSelectList.class, new Intent().putExtra("CourseId1", "201"));
		LinearLayout rows = videoRows(videos, 3);
		// The completed video's circle uses the full drawable and an unwatched one the outline,
		// judged by the resource each background was made from.
		assertEquals(R.drawable.circle_100, shadowOf(rows.getChildAt(0).findViewById(R.id.circle).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.circle_outline, shadowOf(rows.getChildAt(2).findViewById(R.id.circle).getBackground()).getCreatedFromResId());
		rows.getChildAt(2).findViewById(2).performClick();
		assertEquals("http://www.videoservice.example/videos/2003.flv", shadowOf(videos).getNextStartedActivity().getStringExtra("VideoUrl"));
	}
}
