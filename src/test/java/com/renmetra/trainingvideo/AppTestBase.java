/*
 * Shared base for the Robolectric tests. It waits once per class for the service on local port 80
 * and resets the app's static state before each test. Its helpers start activities, follow the
 * intents they fire, cut the network, run the main looper until worker results land, and drive the
 * merchant sign-in and recurring-billing round trip.
 */
package com.renmetra.trainingvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.android.security.MobileMerchantAuthActivity;

import com.renmetra.trainingvideo.common.CommonVriable;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import net.authorize.Gateway;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app's activities under Robolectric against the stand-in service, which the build starts
 * before the tests. The app keeps its state in static fields, which outlive one test, so each test
 * starts from a fresh launch's state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** Waits for the stand-in service, which the build starts beside the tests. */
	@BeforeClass
	public static void serviceUp() throws InterruptedException {
		// Up to 100 tries 200 ms apart, about 20 seconds. If none connects, the loop ends without
		// failing.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				return;
			} catch (IOException e) {
				Thread.sleep(200);
			}
		}
	}

	@Before
	public void freshLaunch() {
		// The assignments after resetOnLogout win over whatever it sets, so the fields it leaves
		// also start each test from the same values.
		globFlags.resetOnLogout();
		globFlags.isExpireDate = true;
		globFlags.isLocalRegistration = false;
		globFlags.txtVCount = "";
		registerMainGlob.resetRegstration();
		loginAct.responseMessage = "";
		loginAct.count = 0;
		CommonVriable.subCancel = false;
		CommonVriable.getsubs = false;
		CommonVriable.CusEmail = "";
		AuthNetActivityBase.credentialsLock = false;
		AuthNetActivityBase.sessionToken = null;
		Gateway.setApproving(false);
	}

	/** Takes the device off line, as the app's network checks see it; gives back the network it had. */
	static NetworkInfo offline() {
		// Both Wi-Fi and the active network are switched off. online later restores only the
		// returned active network, not Wi-Fi.
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		shadowOf(manager).setActiveNetworkInfo(null);
		return network;
	}

	static void online(NetworkInfo network) {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
	}

	/** Runs the main looper until the condition holds, as the app's worker threads post to it. */
	static void await(BooleanSupplier condition) {
		// Each pass idles the main looper, then sleeps 50 ms so worker threads can progress. After
		// 20 seconds the assertion fails with "timed out". The final idle runs whatever was posted
		// after the last check.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> activity) {
		// setup() runs create, start, post-create, resume and visible, so the activity comes back
		// on screen with its views attached.
		return Robolectric.buildActivity(activity).setup().get();
	}

	static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** The activity that the given one started last, built from its intent. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity consumes the intent, so two calls see two different starts. The
		// assertion fails when nothing was started or the class differs.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("started: " + intent, intent != null && expected.getName().equals(intent.getComponent().getClassName()));
		return start(expected, intent);
	}

	/** Fills the payment form with valid fields and presses Purchase. */
	static void fillPaymentForm(Activity form) {
		type(form, R.id.creditcard, "4111111111111111");
		type(form, R.id.date, "1229");
		type(form, R.id.card_code, "123");
		type(form, R.id.mobnumber, "5550100");
		type(form, R.id.mail, "buyer@mail.example");
		type(form, R.id.fname, "Ann");
		type(form, R.id.lname, "Buyer");
		form.findViewById(R.id.purchase).performClick();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Runs the ARB activity that the caller started: signs the merchant in on the sign-in screen
	 * (or cancels it), waits for the request, and hands the activity's result back to the caller.
	 */
	static Activity runArb(Activity caller, Class<? extends Activity> arbClass, boolean signIn) {
		// Peeked rather than consumed, so next can still read it; it is kept to hand the ARB
		// result back to the caller.
		Intent arbIntent = shadowOf(caller).peekNextStartedActivity();
		Activity arb = next(caller, arbClass);
		// The ARB worker starts the sign-in screen later, so the test waits for that intent.
		await(() -> shadowOf(arb).peekNextStartedActivity() != null);
		Intent signInIntent = shadowOf(arb).peekNextStartedActivity();
		MobileMerchantAuthActivity screen = next(arb, MobileMerchantAuthActivity.class);
		if (signIn) {
			type(screen, R.id.authnet_loginid_edit, "merchant");
			type(screen, R.id.authnet_password_edit, "secret");
			screen.findViewById(R.id.authnet_auth_login_button).performClick();
		} else {
			screen.findViewById(R.id.authnet_auth_cancel_button).performClick();
		}
		assertTrue(screen.isFinishing());
		// Results are not passed between activities by themselves here, so the screen's code and
		// data are delivered to the ARB activity by hand.
		shadowOf(arb).receiveResult(signInIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		await(arb::isFinishing);
		// The ARB result reaches the caller the same way, and the idle runs the caller's handling
		// of it.
		shadowOf(caller).receiveResult(arbIntent, shadowOf(arb).getResultCode(), shadowOf(arb).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		return arb;
	}

	/** The message of the alert shown last, once one is showing. */
	static String alertMessage() {
		// Waits until some alert exists, then reads the newest one. String.valueOf turns a null
		// message into "null".
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return String.valueOf(shadowOf(dialog).getMessage());
	}
}
