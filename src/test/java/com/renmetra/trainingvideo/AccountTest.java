package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.android.arb.ExampleActivity;

import org.junit.Test;

public class AccountTest extends AppTestBase {

	private static String gridText(GridView grid, int id) {
		return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(id)).getText().toString();
	}

	@Test
	public void memberSeesTheirPlanAndTheCourseTheyWatched() {
		globFlags.iUserID = "502";
		VideoActivity video = VideoTest.play("1004.mov");
		VideoTest.complete(video);
		globFlags.isRLogin = true;
		globFlags.isExpireDate = false;
		globFlags.vUserFirstName = "Demo";
		globFlags.vUserLastName = "User";
		globFlags.planEndDate = "12/31/2099";
		editProfileAct account = start(editProfileAct.class);
		assertEquals(View.VISIBLE, account.findViewById(R.id.linWebsiteMember).getVisibility());
		assertEquals("User", ((TextView) account.findViewById(R.id.txtUserLName)).getText().toString());
		assertEquals("12/31/2099", ((TextView) account.findViewById(R.id.txtSubEndDate)).getText().toString());
		GridView grid = (GridView) account.findViewById(R.id.Recent_GridView);
		await(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Photoshop Essentials", gridText(grid, R.id.grid_item_Course_Text));
		assertEquals("1 of 4 videos watched", gridText(grid, R.id.grid_item_Watched_Text));
		account.findViewById(R.id.btnUnsubscribe).performClick();
		assertEquals(ExampleActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		assertEquals(true, globFlags.isCancel);
	}

	@Test
	public void withoutAMemberTheLocalHistoryIsListedAndReachesTheMemberRegistered() {
		VideoTest.complete(VideoTest.play("1004.mov"));
		globFlags.isLocalSubscriber = true;
		globFlags.isExpireDate = false;
		editProfileAct account = start(editProfileAct.class);
		assertEquals(View.GONE, account.findViewById(R.id.linWebsiteMember).getVisibility());
		GridView grid = (GridView) account.findViewById(R.id.Recent_GridView);
		await(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Photoshop Essentials", gridText(grid, R.id.grid_item_Course_Text));
		account.findViewById(R.id.btnGetAccessAll).performClick();
		assertEquals(true, globFlags.registerFromAccountTab);
		// registering uploads the local history to the new member's, where the video counts as watched
		loginAct login = next(account, loginAct.class);
		Dialog form = login.registrationDialog;
		((TextView) form.findViewById(R.id.edtFirstName)).setText("Guest");
		((TextView) form.findViewById(R.id.edtLastName)).setText("Viewer");
		((TextView) form.findViewById(R.id.edtEmail)).setText("guest.viewer@mail.example");
		((TextView) form.findViewById(R.id.edtCreatePassword)).setText("pw");
		((TextView) form.findViewById(R.id.edtConfirmPassword)).setText("pw");
		form.findViewById(R.id.btnRegister).performClick();
		assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		GridView history = (GridView) start(editProfileAct.class).findViewById(R.id.Recent_GridView);
		await(() -> history.getAdapter() != null);
		assertEquals("1 of 4 videos watched", gridText(history, R.id.grid_item_Watched_Text));
	}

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
		home.findViewById(android.R.id.content).findViewWithTag("One").performClick();
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
