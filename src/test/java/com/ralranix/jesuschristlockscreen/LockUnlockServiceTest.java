/*
 * Robolectric tests of the launcher and LockUnlockService. MainActivity turns the lock on, starts
 * the service and finishes. Boot completion starts the service, screen-off starts LockActivity
 * only while the lock setting is on, and call states stop or restart the service. broadcast()
 * sends an intent and then drains the main looper so registered receivers run before the asserts.
 * assertServiceStarted takes the next entry from the shadow's queue of started services.
 */
package com.ralranix.jesuschristlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LockUnlockServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);

	private void assertServiceStarted() {
		// Each call removes one entry, so repeated calls check successive starts. A missing start
		// fails with a null intent.
		Intent started = shadowApp.getNextStartedService();
		assertEquals(LockUnlockService.class.getName(), started.getComponent().getClassName());
	}

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Broadcasts are delivered through the main looper, so without idling the receivers would
		// not have run yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherTurnsLockOnAndStartsService() {
		// The manifest's launcher intent must resolve to MainActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity launcher = Robolectric.buildActivity(MainActivity.class, launch).create().get();
		assertTrue(SettingsPrefs.isLock(app));
		assertServiceStarted();
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void bootCompletedStartsService() {
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertServiceStarted();
	}

	@Test
	public void screenOffStartsLockActivityOnlyWhenLockIsOn() {
		// Once the service is created and started, its screen receivers are registered. The lock
		// is off by default, so this first screen-off starts nothing.
		Robolectric.buildService(LockUnlockService.class).create().startCommand(0, 1);
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertNull(shadowApp.getNextStartedActivity());

		SettingsPrefs.setLock(app, true);
		// Screen-on never shows the lock activity, even with the lock on.
		broadcast(Intent.ACTION_SCREEN_ON);
		assertNull(shadowApp.getNextStartedActivity());
		broadcast(Intent.ACTION_SCREEN_OFF);
		Intent lock = shadowApp.getNextStartedActivity();
		assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
		// The lock activity is started from a service context and needs a new task. CLEAR_TOP is
		// also set on the intent.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void callStopsServiceAndIdleStartsItAgain() {
		for (int state : new int[] { TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK }) {
			LockUnlockService service = Robolectric.buildService(LockUnlockService.class).create().get();
			// Creating the service fills the static screen dimensions with positive values.
			assertTrue(LockUnlockService.SCREEN_WIDTH > 0 && LockUnlockService.SCREEN_HEIGHT > 0);
			// Clears earlier starts, so the null check below only sees starts caused by the
			// call-state change.
			shadowApp.clearStartedServices();
			TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
			// Ringing or off-hook makes the service stop itself without starting again.
			shadowOf(telephony).setCallState(state);
			assertTrue(shadowOf(service).isStoppedBySelf());
			assertNull(shadowApp.getNextStartedService());

			// Returning to idle starts the service once more.
			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
			assertServiceStarted();
		}
	}
}
