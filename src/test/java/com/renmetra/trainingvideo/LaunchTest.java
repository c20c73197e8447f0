package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.GridView;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void splashMakesTheDatabaseAndOpensHomeWithTheRecentCourses() {
		SplashScreen splash = start(SplashScreen.class);
		Sqldata db = new Sqldata(splash);
		db.openDataBase();
		Cursor row = db.myDataBase.rawQuery("SELECT isLocal FROM localsubscriber_tbl WHERE ID=1", null);
		row.moveToFirst();
		assertEquals("0", row.getString(0));
		db.close();
		await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Home home = next(splash, Home.class);
		GridView grid = (GridView) home.findViewById(R.id.Recent_GridView);
		await(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getAdapter().getCount());
		TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item_Course_Text);
		assertEquals("Illustrator Fundamentals", first.getText().toString());
		assertEquals("9", ((TextView) home.findViewById(R.id.txtVCount)).getText().toString());
	}
}
