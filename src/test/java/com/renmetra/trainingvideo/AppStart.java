/*
 * Drives one full launch. SplashScreen starts, its next intent is built as Home, and the test
 * waits until the grid has a child for each adapter item and the first tile's image is in. Only
 * then does it print the visible text and draw the window into a PNG.
 */
package com.renmetra.trainingvideo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the manifest's launcher activity under Robolectric against the stand-in service,
 * followed to Home with its grid loaded. Prints what the screen shows and saves target/start.png.
 * Run by the README's start command, not with the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		// The first decodeFile sets up the native runtime's file constants; it has to happen on the main thread,
		// before ImageLoader's workers decode at once, or one of them may use another thread's JNI and abort the JVM.
		BitmapFactory.decodeFile("src/main/res/drawable/image_1.png");
		SplashScreen splash = start(SplashScreen.class);
		// The splash starts Home later, so the intent is peeked until present and only then
		// consumed by next.
		await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Home home = next(splash, Home.class);
		GridView grid = (GridView) home.findViewById(R.id.Recent_GridView);
		await(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
		ImageView image = (ImageView) grid.getChildAt(0).findViewById(R.id.grid_item_Img);
		// The wait ends only once the first tile's drawable reports an intrinsic width of 160, so
		// the screenshot is taken after that image has replaced the earlier one.
		await(() -> image.getDrawable().getIntrinsicWidth() == 160);
		View screen = home.getWindow().getDecorView();
		System.out.println("== The app shows " + home.getClass().getSimpleName() + ":");
		print(screen);
		// The bitmap takes the decor view's laid-out size. The class's NATIVE graphics mode is
		// what makes drawing into it give real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Screenshot: target/start.png (" + screen.getWidth() + "x" + screen.getHeight() + ")");
	}

	/**
	 * Walks the tree depth first and prints the non-empty text of any TextView, buttons included.
	 * A view that is not VISIBLE is skipped together with all its children.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
