/*
 * Checks the Home screen: the course grid loading both offline and online, the tiles opening
 * CourseSelect, the popular-courses switch, and the header links. It also checks the panels chosen
 * from the subscription flags in globFlags, logout, and the result codes that a payment screen
 * hands back. Flags are set on globFlags before start. Assertions on CommonVriable.subID and
 * CourseCount read static state that Home writes. loadedGrid waits for data, and
 * opensTheLastTilesCourse follows one tile from scrolling to the intent it starts.
 */
package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.common.CommonVriable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends AppTestBase {

	/**
	 * Returns the recent-courses grid only after its adapter is set, so callers never count or
	 * click a grid that has no data yet.
	 */
	private static GridView loadedGrid(Home home) {
		GridView grid = (GridView) home.findViewById(R.id.Recent_GridView);
		await(() -> grid.getAdapter() != null);
		return grid;
	}

	// scrolls the grid to its last tile, so that the tile is a recycled one, and opens it
	private static String opensTheLastTilesCourse(Home home, GridView grid) {
		// Index of the last tile; with three courses this is 2.
		int last = grid.getAdapter().getCount() - 1;
		grid.setSelection(last);
		// Waiting until the last position is visible ensures the tile is laid out before
		// getChildAt reads it.
		await(() -> grid.getLastVisiblePosition() == last);
		// Children are indexed from the first visible position, not from adapter positions; for
		// example, if positions 1 to 2 are visible and last is 2, the tile is child 1.
		View tile = grid.getChildAt(last - grid.getFirstVisiblePosition());
		// The expected name is taken from the list Home parsed, at the same index, and trimmed
		// because the tile must show it without surrounding blanks.
		String name = home.mMostRecentSitesList.getCourseName().get(last).toString().trim();
		assertEquals(name, ((TextView) tile.findViewById(R.id.grid_item_Course_Text)).getText().toString());
		tile.performClick();
		// getNextStartedActivity also removes the intent, so later calls see only activities
		// started after this click.
		Intent course = shadowOf(home).getNextStartedActivity();
		assertEquals(CourseSelect.class.getName(), course.getComponent().getClassName());
		// The CourseId extra must match the id at the same index as the name, which shows that
		// names and ids stay aligned.
		assertEquals(home.mMostRecentSitesList.getCourseId().get(last), course.getStringExtra("CourseId"));
		return name;
	}

	@Test
	public void offlineHomeSaysSoAndLoadsOnceBackOnline() {
		// offline() hands back the NetworkInfo that online() is later given to restore the
		// connection.
		NetworkInfo network = offline();
		Home home = start(Home.class);
		assertEquals("Connection is not available", alertMessage());
		online(network);
		// The grid is loaded through the popular button rather than by restarting Home.
		home.findViewById(R.id.mPopularBtn).performClick();
		assertEquals(3, loadedGrid(home).getAdapter().getCount());
	}

	@Test
	public void homeListsPopularCoursesAndOpensItsLinks() {
		Home home = start(Home.class);
		GridView grid = loadedGrid(home);
		// Kept so the wait below can tell when the popular list has replaced this adapter.
		ListAdapter recent = grid.getAdapter();
		assertEquals("Retouching Portraits", opensTheLastTilesCourse(home, grid));
		// CourseCount is the static count Home keeps for the same three courses.
		assertEquals("3", CommonVriable.CourseCount);
		home.findViewById(R.id.mPopularBtn).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.mPopularBtnOver).getVisibility());
		await(() -> grid.getAdapter() != recent);
		assertEquals(3, grid.getAdapter().getCount());
		opensTheLastTilesCourse(home, grid);
		home.findViewById(R.id.imageLogo).performClick();
		assertEquals("http://www.videotraining.example/", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
		home.findViewById(R.id.btnSubscribe).performClick();
		assertEquals(loginAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Subscribe both starts loginAct and finishes Home.
		assertTrue(home.isFinishing());
	}

	@Test
	public void homePanelsFollowTheSubscriptionFlags() {
		// member with a running plan: name shown, no subscribe banner
		globFlags.iUserID = "1";
		globFlags.vUserFirstName = "Demo";
		globFlags.isExpireDate = false;
		Home home = start(Home.class);
		assertEquals("Demo", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.subscribeLin).getVisibility());
		// subID "1" marks a running subscription and "2" a missing or ended one, as the four cases
		// here show.
		assertEquals("1", CommonVriable.subID);
		// member whose plan has ended: the banner is back
		globFlags.isExpireDate = true;
		// A new Home is started for each case so that the flags set just before it apply.
		home = start(Home.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.subscribeLin).getVisibility());
		assertEquals("2", CommonVriable.subID);
		// subscribed on this device without a member
		globFlags.iUserID = "";
		globFlags.isLocalSubscriber = true;
		home = start(Home.class);
		assertEquals(View.GONE, home.findViewById(R.id.subscribeLin).getVisibility());
		assertEquals("1", CommonVriable.subID);
		// nobody
		globFlags.isLocalSubscriber = false;
		home = start(Home.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.subscribeLin).getVisibility());
		assertEquals("2", CommonVriable.subID);
	}

	@Test
	public void logoutAsksThenForgetsTheMember() {
		globFlags.iUserID = "1";
		// Sets up a logged-in member with a stored email, so logout has something to clear.
		globFlags.isRLogin = true;
		registerMainGlob.vEmail = "demo.user@mail.example";
		Home home = start(Home.class);
		home.findViewById(R.id.btnLogout).performClick();
		assertEquals("Are you Sure?", alertMessage());
		// Confirming the positive button is what clears the member; the wait allows the clearing
		// to complete after the click.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> globFlags.iUserID.isEmpty());
		assertEquals("", registerMainGlob.vEmail);
		// Once the member is gone, Home starts itself again.
		assertEquals(Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void paymentResultsSetTheSubscriptionOnHomeAndTheAccountScreen() {
		Home home = start(Home.class);
		Intent request = new Intent();
		// receiveResult matches its intent against one started for result, so every result is
		// preceded by startActivityForResult with the same request code 101.
		home.startActivityForResult(request, 101);
		// Code 102 sets a running subscription, 120 shows the expired alert and sets "2", and 150
		// clears iUserID and sets both cancel flags.
		shadowOf(home).receiveResult(request, 102, null);
		assertEquals("1", CommonVriable.subID);
		home.startActivityForResult(request, 101);
		shadowOf(home).receiveResult(request, 120, null);
		assertEquals("Your subscription has been expired.", alertMessage());
		assertEquals("2", CommonVriable.subID);
		globFlags.iUserID = "1";
		home.startActivityForResult(request, 101);
		shadowOf(home).receiveResult(request, 150, null);
		assertEquals("", globFlags.iUserID);
		assertTrue(globFlags.isCanceled && CommonVriable.subCancel);

		globFlags.iUserID = "1";
		// isCanceled is reset so the later check proves that editProfileAct sets it itself.
		globFlags.isCanceled = false;
		editProfileAct account = start(editProfileAct.class);
		account.startActivityForResult(request, 101);
		shadowOf(account).receiveResult(request, 120, null);
		assertEquals("2", CommonVriable.subID);
		account.startActivityForResult(request, 101);
		shadowOf(account).receiveResult(request, 150, null);
		assertEquals("", globFlags.iUserID);
		assertTrue(globFlags.isCanceled);
		// editProfileAct handles 120 and 150 like Home, and on 150 it also finishes.
		assertTrue(account.isFinishing());
	}
}
