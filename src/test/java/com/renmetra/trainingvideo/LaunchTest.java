/*
 * Follows app start-up. SplashScreen must create the local database with the subscriber row unset,
 * then open Home. Home's grid must show the three recent courses with their text and a loaded
 * image, plus the total video count. When offline, the splash shows the connection error and
 * starts nothing.
 */
package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

	@Test
	public void splashMakesTheDatabaseAndOpensHomeWithTheRecentCourses() {
		SplashScreen splash = start(SplashScreen.class);
		Sqldata db = new Sqldata(splash);
		db.openDataBase();
		// Right after the splash runs, the row with ID 1 must exist with isLocal "0", meaning no
		// subscription has been recorded on the device.
		Cursor row = db.myDataBase.rawQuery("SELECT isLocal FROM localsubscriber_tbl WHERE ID=1", null);
		row.moveToFirst();
		assertEquals("0", row.getString(0));
		db.close();
		// The splash does not start Home at once, so the test waits for the started intent before
		// calling next.
		await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Home home = next(splash, Home.class);
		GridView grid = (GridView) home.findViewById(R.id.Recent_GridView);
		// getChildCount > 0 also waits for layout, since getChildAt(0) below is null until the
		// tiles exist.
		await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
		assertEquals(3, grid.getAdapter().getCount());
		TextView first = (TextView) grid.getChildAt(0).findViewById(R.id.grid_item_Course_Text);
		assertEquals("Illustrator Fundamentals", first.getText().toString());
		ImageView image = (ImageView) grid.getChildAt(0).findViewById(R.id.grid_item_Img);
		// The image arrives after the text, so the test waits on the drawable's width rather than
		// asserting it at once.
		await(() -> image.getDrawable().getIntrinsicWidth() == 160);
		assertEquals("9", ((TextView) home.findViewById(R.id.txtVCount)).getText().toString());
	}

	@Test
	public void offlineSplashShowsTheConnectionError() {
		Context context = RuntimeEnvironment.getApplication();
		offline();
		SplashScreen splash = start(SplashScreen.class);
		assertEquals(context.getString(R.string.con_error_text), alertMessage());
		// null proves the splash stopped at the error without starting Home.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}
}
