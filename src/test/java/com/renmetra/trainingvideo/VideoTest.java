/*
 * Plays a course video in VideoActivity under Robolectric and checks what happens around playback.
 * play() puts the course name and image in globFlags, then starts the activity with the video URL,
 * video id 1004 and course id 101 as extras. complete() fires the view's completion listener in
 * place of playback reaching its end.
 */
package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.video.CustomVideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class VideoTest extends AppTestBase {

	static VideoActivity play(String file) {
		globFlags.courseName = "Photoshop Essentials";
		globFlags.courseImageURL = "http://www.videotraining.example/images/course101.png";
		return start(VideoActivity.class, new Intent().putExtra("VideoUrl", "http://www.videoservice.example/videos/" + file)
				.putExtra("Id", "1004").putExtra("VideoId1", "101"));
	}

	/** Plays the video to its end, as the player reports it. */
	static void complete(VideoActivity video) {
		CustomVideoView view = (CustomVideoView) video.findViewById(R.id.videoView);
		// A null player is passed, so this works only while the activity's handler leaves its
		// argument unused.
		shadowOf(view).getOnCompletionListener().onCompletion(null);
	}

	@Test
	public void completedVideoWithoutAMemberIsKeptLocallyAndBackReturnsToTheList() {
		VideoActivity video = play("1004.mov");
		CustomVideoView view = (CustomVideoView) video.findViewById(R.id.videoView);
		// A .mov file is requested, but the view gets the same path ending in .mp4.
		assertEquals("http://www.videoservice.example/videos/1004.mp4", shadowOf(view).getVideoURIString());
		complete(video);
		Sqldata db = new Sqldata(video);
		db.openDataBase();
		Cursor row = db.myDataBase.rawQuery("SELECT iVideoID, iCourseId, Completed, vCourseName FROM recenthistory", null);
		assertTrue(row.moveToFirst());
		assertEquals("1004|101|1|Photoshop Essentials", row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3));
		row.close();
		db.close();
		// Back finishes the activity and starts the next screen with CourseId1 carried over from
		// VideoId1, which is 101.
		video.onBackPressed();
		assertTrue(video.isFinishing());
		assertEquals("101", shadowOf(video).getNextStartedActivity().getStringExtra("CourseId1"));
	}

	@Test
	public void offlineBackShowsTheAlertBeforeLeaving() {
		VideoActivity video = play("1004.mov");
		offline();
		video.onBackPressed();
		assertEquals("Connection not available", alertMessage());
		assertFalse(video.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(video::isFinishing);
	}

	@Test
	public void otherFormatsAreNotPlayed() {
		play("2003.flv");
		assertEquals("Sorry, this video can not be played.", alertMessage());
		// AlertDialog has no getter for its title, so the title is read through the shadow.
		assertEquals("Format not supported", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
	}
}
