/*
 * Drives the FollowUs screen under Robolectric. The sign-up form must refuse a missing or
 * malformed email. A good sign-up must end in the thank-you dialog, leave both fields empty and
 * make the address appear in the sign-up list read back over HTTP. Each social button must open
 * WebviewAct on its own page.
 */
package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.renmetra.trainingvideo.addon.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FollowUsTest extends AppTestBase {

	@Test
	public void signupThanksClearsTheFieldsAndTheListHoldsTheAddress() throws Exception {
		FollowUs follow = start(FollowUs.class);
		// The nanoTime suffix gives each run its own address, so the final contains check cannot
		// pass on an address left by an earlier run.
		String email = "fan" + System.nanoTime() + "@mail.example";
		type(follow, R.id.txtFname, "Fan");
		type(follow, R.id.txtEmail, email);
		follow.findViewById(R.id.btnSubmit).performClick();
		// The title is read only once a dialog exists, because the sign-up completes after the
		// click and getLatestAlertDialog is null until then.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Thank you for joining".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertEquals("", ((EditText) follow.findViewById(R.id.txtEmail)).getText().toString());
		assertEquals("", ((EditText) follow.findViewById(R.id.txtFname)).getText().toString());
		// The "\\A" delimiter matches only at the start of input, so next() returns the whole list
		// body as one string.
		try (InputStream in = new URL("http://app.icontact.com/icp/signups").openStream()) {
			assertTrue(new Scanner(in).useDelimiter("\\A").next().contains(email));
		}
	}

	@Test
	public void signupChecksTheEmail() {
		FollowUs follow = start(FollowUs.class);
		follow.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please Enter Email!", alertMessage());
		type(follow, R.id.txtEmail, "fan@");
		follow.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please Enter Proper Email!", alertMessage());
	}

	@Test
	public void socialButtonsOpenTheirPages() {
		FollowUs follow = start(FollowUs.class);
		// buttons and pages are parallel arrays: the click on buttons[i] must load pages[i].
		int[] buttons = { R.id.twitter, R.id.youtube, R.id.facebook, R.id.google };
		String[] pages = { "http://social.example/#!/sampleuser", "http://video.example/sampleuser",
				"https://friends.example/pages/sampleuser", "https://circles.example/b/sampleuser/" };
		for (int i = 0; i < buttons.length; i++) {
			follow.findViewById(buttons[i]).performClick();
			// Each click starts a new activity, and page is the WebviewAct started by that click.
			WebviewAct page = next(follow, WebviewAct.class);
			assertEquals(pages[i], shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		}
	}
}
