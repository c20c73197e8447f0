/*
 * Exercises the login and registration screens. loginAct must check its two fields and refuse a
 * wrong password. On success it fills globFlags from the member answer before opening Home, and
 * logmein must log in again after a fresh launch. registerAct must check each field in order; once
 * all pass, it opens loginAct with the email kept in registerMainGlob.
 */
package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renmetra.trainingvideo.addon.R;

import org.junit.Test;

public class LoginTest extends AppTestBase {

	/**
	 * Types both fields and then clicks, so each call replaces whatever the fields held before.
	 */
	private static void login(loginAct screen, String email, String password) {
		type(screen, R.id.edtEmail, email);
		type(screen, R.id.edtPassword, password);
		screen.findViewById(R.id.btnLogin).performClick();
	}

	@Test
	public void memberLogsInAndReachesHomeWithTheirName() {
		loginAct screen = start(loginAct.class);
		login(screen, "demo.user@mail.example", "PASSWORD_PLACEHOLDER");
		assertEquals("1", globFlags.iUserID);
		assertEquals("01/31/2025", globFlags.planEndDate);
		// isExpireDate true marks an ended plan, which is why Home below shows the subscribe
		// panel.
		assertTrue(globFlags.isRLogin && globFlags.isExpireDate);
		Home home = next(screen, Home.class);
		assertEquals("Demo", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.subscribeLin).getVisibility());

		// After freshLaunch, logmein alone must log in again and bring back the member's name
		// without any typing.
		freshLaunch();
		screen = start(loginAct.class);
		screen.logmein();
		assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Demo", globFlags.vUserFirstName);
	}

	@Test
	public void loginChecksItsFieldsAndRefusesAWrongPassword() {
		loginAct screen = start(loginAct.class);
		// An email of a single space counts as empty, so the email check fires before the password
		// is looked at.
		login(screen, " ", "x");
		assertEquals("Please enter email address in order to login", alertMessage());
		login(screen, "demo.user@mail.example", "");
		assertEquals("Please enter password address in order to login", alertMessage());
		login(screen, "demo.user@mail.example", "wrong");
		assertEquals("Wrong E-mail ID or password.", alertMessage());
		// Wrong credentials leave iUserID empty and start no activity.
		assertEquals("", globFlags.iUserID);
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		// Get Access opens WebViewRegister with the registration page in its "url" extra.
		screen.findViewById(R.id.btnGetAccess).performClick();
		Intent register = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewRegister.class.getName(), register.getComponent().getClassName());
		assertEquals("http://www.videocourses.example/registrationandr.aspx", register.getStringExtra("url"));
	}

	/**
	 * Sets all five fields before the click, so each case fully overrides the values left by the
	 * previous one.
	 */
	private static void register(registerAct form, String first, String last, String email, String password, String confirm) {
		type(form, R.id.edtFirstName, first);
		type(form, R.id.edtLastName, last);
		type(form, R.id.edtEmail, email);
		type(form, R.id.edtCreatePassword, password);
		type(form, R.id.edtConfirmPassword, confirm);
		form.findViewById(R.id.btnRegister).performClick();
	}

	@Test
	public void registrationFormOpensTheLoginOnceValid() {
		registerAct form = start(registerAct.class);
		register(form, "Ann", "Buyer", "ann@mail.example", "pw", "pw");
		assertEquals(loginAct.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		// A valid form also sets registerFromAccountTab and stores the typed email in
		// registerMainGlob.
		assertTrue(globFlags.registerFromAccountTab);
		assertEquals("ann@mail.example", registerMainGlob.vEmail);
	}

	@Test
	public void registrationFormChecksEachField() {
		registerAct form = start(registerAct.class);
		// Each row holds first name, last name, email, password and confirmation, then the
		// expected alert; each row breaks exactly one rule, so the message shows which check
		// catches it.
		String[][] cases = { { "", "Buyer", "ann@mail.example", "pw", "pw", "Enter first name" },
				{ "Ann", "", "ann@mail.example", "pw", "pw", "Enter Last name" },
				{ "Ann", "Buyer", "ann@mail.example", "", "", "Enter the Password" },
				{ "Ann", "Buyer", "ann@mail.example", "pw", "pv", "password is not Matching" },
				{ "Ann", "Buyer", "ann@mail", "pw", "pw", "E-mail not Valid" } };
		for (String[] c : cases) {
			register(form, c[0], c[1], c[2], c[3], c[4]);
			assertEquals(c[5], alertMessage());
			// A refused form must start no activity, checked again after every row.
			assertEquals(null, shadowOf(form).getNextStartedActivity());
		}
	}
}
