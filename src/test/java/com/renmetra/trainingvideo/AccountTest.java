/*
 * Exercises the account tab in the running app: the profile for a member and for a device-only
 * subscriber, registration started from the profile, and where the tab bar sends each kind of
 * user. Tests set the static globFlags fields directly to pose as a user. They complete videos
 * through VideoTest so that history exists, and read the profile's grid through its adapter.
 */
package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.android.arb.ExampleActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

public class AccountTest extends AppTestBase {

	/**
	 * Builds tile 0 straight from the adapter with no view to recycle, so it reads row 0 even
	 * before the grid has laid out children.
	 */
	private static String gridText(GridView grid, int id) {
		return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(id)).getText().toString();
	}

	@Test
	public void memberSeesTheirPlanAndTheCourseTheyWatched() {
		globFlags.iUserID = "502";
		VideoActivity video = VideoTest.play("1004.mov");
		VideoTest.complete(video);
		// The history upload runs off the UI thread, so the profile opens only once historySent is
		// true; otherwise the grid could load before the service has the record.
		await(() -> video.historySent);
		globFlags.isRLogin = true;
		globFlags.isExpireDate = false;
		globFlags.vUserFirstName = "Demo";
		globFlags.vUserLastName = "User";
		globFlags.planEndDate = "12/31/2099";
		// With isRLogin on and the plan not expired, the member panel must be visible, and the
		// name and end date must be those set in the flags above.
		editProfileAct account = start(editProfileAct.class);
		assertEquals(View.VISIBLE, account.findViewById(R.id.linWebsiteMember).getVisibility());
		assertEquals("User", ((TextView) account.findViewById(R.id.txtUserLName)).getText().toString());
		assertEquals("12/31/2099", ((TextView) account.findViewById(R.id.txtSubEndDate)).getText().toString());
		GridView grid = (GridView) account.findViewById(R.id.Recent_GridView);
		await(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Photoshop Essentials", gridText(grid, R.id.grid_item_Course_Text));
		// One completed video out of the course's four gives the count "1 of 4".
		assertEquals("1 of 4 videos watched", gridText(grid, R.id.grid_item_Watched_Text));
		account.findViewById(R.id.btnUnsubscribe).performClick();
		Intent unsubscribe = shadowOf(account).getNextStartedActivity();
		assertEquals(ExampleActivity.class.getName(), unsubscribe.getComponent().getClassName());
		// isCancel is checked right after the click, before any result arrives, so it is set as
		// the unsubscribe activity starts.
		assertEquals(true, globFlags.isCancel);
		// the screen waits for the unsubscribe result, which logs the member out
		assertFalse(account.isFinishing());
		// The result code handed back here is what the profile acts on: it then signs the member
		// out, starts Home and leaves iUserID empty.
		shadowOf(account).receiveResult(unsubscribe, 150, null);
		assertEquals(Home.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", globFlags.iUserID);
	}

	@Test
	public void withoutAMemberTheLocalHistoryIsListedAndReachesTheMemberRegistered() throws Exception {
		// Both videos are completed with no member id, so both go to local history. courseName
		// changes before the second completion, which gives the two rows different course names.
		VideoTest.complete(VideoTest.play("1004.mov"));
		VideoActivity other = VideoTest.play("1004.mov");
		globFlags.courseName = "Illustrator Fundamentals";
		VideoTest.complete(other);
		globFlags.isLocalSubscriber = true;
		globFlags.isExpireDate = false;
		editProfileAct account = start(editProfileAct.class);
		assertEquals(View.GONE, account.findViewById(R.id.linWebsiteMember).getVisibility());
		GridView grid = (GridView) account.findViewById(R.id.Recent_GridView);
		await(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		// each tile shows its own row, whatever order the grid asks for them in or the view it recycles
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals(account.CourseName[1], ((TextView) second.findViewById(R.id.grid_item_Course_Text)).getText().toString());
		View first = grid.getAdapter().getView(0, second, grid);
		assertEquals(account.CourseName[0], ((TextView) first.findViewById(R.id.grid_item_Course_Text)).getText().toString());
		account.findViewById(R.id.btnGetAccessAll).performClick();
		assertEquals(true, globFlags.registerFromAccountTab);
		// registering uploads the local history to the new member's, where the video counts as watched
		loginAct login = next(account, loginAct.class);
		// The password holds & and +, which change meaning inside a URL query, so the login check
		// below fails if registration sent them unencoded.
		Dialog form = login.registrationDialog;
		((TextView) form.findViewById(R.id.edtFirstName)).setText("Guest");
		((TextView) form.findViewById(R.id.edtLastName)).setText("Viewer");
		((TextView) form.findViewById(R.id.edtEmail)).setText("guest.viewer@mail.example");
		((TextView) form.findViewById(R.id.edtCreatePassword)).setText("p&w+1");
		((TextView) form.findViewById(R.id.edtConfirmPassword)).setText("p&w+1");
		form.findViewById(R.id.btnRegister).performClick();
		assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// the member is registered with the password as typed
		try (InputStream in = new URL("http://www.videotraining.example/TrainingVideo_Service.asmx/ValidateLogin?vUserName="
				+ "guest.viewer@mail.example&vPassword=" + Uri.encode("p&w+1")).openStream()) {
			// The \\A delimiter makes Scanner return the whole response body as a single token.
			assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("Login is successfully."));
		}
		GridView history = (GridView) start(editProfileAct.class).findViewById(R.id.Recent_GridView);
		await(() -> history.getAdapter() != null);
		assertEquals("1 of 4 videos watched", gridText(history, R.id.grid_item_Watched_Text));
	}

	/**
	 * Renders the "main" bar on a bare activity with tab 0 selected, taps the tab tagged Three,
	 * and returns the class it started. Tab 0 is selected so that Three has a listener.
	 */
	private static String accountTabTarget() {
		Activity host = start(Activity.class);
		View bar = new TabbarView(host).getTabHost("main").render(0);
		bar.findViewWithTag("Three").performClick();
		return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void accountTabOpensTheProfileForMembersAndLocalSubscribersElseTheLogin() {
		assertEquals(loginAct.class.getName(), accountTabTarget());
		globFlags.isLocalSubscriber = true;
		assertEquals(editProfileAct.class.getName(), accountTabTarget());
		globFlags.isLocalSubscriber = false;
		globFlags.iUserID = "1";
		// A user id alone still leads to the login; isRLogin must be set as well.
		assertEquals(loginAct.class.getName(), accountTabTarget());
		globFlags.isRLogin = true;
		assertEquals(editProfileAct.class.getName(), accountTabTarget());
	}

	@Test
	public void eachTabOpensItsScreen() {
		Home home = start(Home.class);
		home.findViewById(android.R.id.content).findViewWithTag("Two").performClick();
		assertEquals(CourseList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(android.R.id.content).findViewWithTag("Four").performClick();
		assertEquals(FollowUs.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// One is Home's own tab, so tapping it starts nothing.
		home.findViewById(android.R.id.content).findViewWithTag("One").performClick();
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
