/*
 * Robolectric tests of LockActivity: its text fields and keyguard, the background choice, the
 * photo fade-in effect, swipe-to-unlock with optional sound, and key handling. Each test writes
 * settings through SettingsPrefs and then builds a fresh activity, and the later activity shows
 * the new value. The @Before step registers the slide sound with ShadowMediaPlayer and keeps the
 * shadow of the latest player in sound, so the swipe test can check whether the sound was only
 * prepared or also started.
 */
package com.ralranix.jesuschristlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
	/**
	 * Holds the JPEG written by the gallery test and is deleted after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the most recently created MediaPlayer. It stays null until an activity creates
	 * one.
	 */
	private ShadowMediaPlayer sound;

	/**
	 * Registering the raw resource URI with a 200 ms duration and no preparation delay lets the
	 * shadow player load and prepare the slide sound.
	 */
	@Before
	public void registerSound() {
		// host set-up: a phone that can play the file
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
				+ R.raw.slidesound), new ShadowMediaPlayer.MediaInfo(200, 0));
		// Each new player replaces the previous one, so after the third start() in the swipe test
		// this refers to the newest activity's player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = shadow);
	}

	private LockActivity start() {
		// setup() runs the activity through create, start and resume, so it is fully shown before
		// touches or key events reach it.
		return Robolectric.buildActivity(LockActivity.class).setup().get();
	}

	private void touch(LockActivity activity, int action, float x) {
		// Down time 0, y fixed at 100 and no meta state. Only x changes between calls because the
		// swipe is measured horizontally.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0);
		// Sent to the touch layout rather than the activity, so the listener on that view handles
		// it.
		activity.findViewById(R.id.rlMainTouchLayout).dispatchTouchEvent(event);
	}

	@Test
	public void showsNameTimeAndDateAndDisablesKeyguard() {
		// The expected date ends with a space, matching what the activity writes into txtdate.
		String date = new SimpleDateFormat("EEEE, MMMM dd ").format(new Date());
		LockActivity activity = start();
		assertEquals("My Name", ((TextView) activity.findViewById(R.id.txtname)).getText().toString());
		assertEquals(date, ((TextView) activity.findViewById(R.id.txtdate)).getText().toString());
		// Two-digit hours and minutes, a space, then any suffix such as an AM or PM marker.
		assertTrue(((TextView) activity.findViewById(R.id.txttime)).getText().toString().matches("\\d\\d:\\d\\d .+"));
		// The activity's static keyguard lock must be disabled once it is shown.
		assertFalse(shadowOf(LockActivity.kLock).isEnabled());

		SettingsPrefs.setName(app, "Maria");
		assertEquals("Maria", ((TextView) start().findViewById(R.id.txtname)).getText().toString());
	}

	@Test
	public void galleryPictureBecomesUprightBackgroundElseAppDrawable() throws Exception {
		File picture = folder.newFile("picture.jpg");
		// Writes a 40 wide by 20 high JPEG, then tags it as rotated 90 degrees.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		ExifInterface exif = new ExifInterface(picture.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// Both backgrounds are set, and the gallery path takes precedence over the app drawable.
		SettingsPrefs.setBackgroundFromApp(app, R.drawable.photo2);
		SettingsPrefs.setBackgroundFromGallery(app, picture.getPath());
		Bitmap background = ((BitmapDrawable) start().findViewById(R.id.llMainLayout).getBackground()).getBitmap();
		// 40x20 turned 90 degrees gives 20 wide by 40 high, which shows the EXIF rotation was
		// applied.
		assertEquals(20, background.getWidth());
		assertEquals(40, background.getHeight());

		// An empty gallery path falls back to the drawable chosen from the app.
		SettingsPrefs.setBackgroundFromGallery(app, "");
		View layout = start().findViewById(R.id.llMainLayout);
		assertEquals(R.drawable.photo2, shadowOf(layout.getBackground()).getCreatedFromResId());
	}

	@Test
	public void effectShowsEachOfTheFourPhotosFadingIn() {
		// With the effect off, the photo view has no drawable.
		assertNull(((ImageView) start().findViewById(R.id.imgMyPhoto)).getDrawable());

		SettingsPrefs.setEffect(app, true);
		Set<Integer> shown = new HashSet<>();
		// The photo varies between creations, so up to 200 activities are built until all four
		// resource ids have appeared.
		for (int i = 0; i < 200 && shown.size() < 4; i++) {
			// create() is enough, because the drawable and its AlphaAnimation are already set
			// during creation.
			ImageView photo = Robolectric.buildActivity(LockActivity.class).create().get().findViewById(R.id.imgMyPhoto);
			assertTrue(photo.getAnimation() instanceof AlphaAnimation);
			shown.add(shadowOf(photo.getDrawable()).getCreatedFromResId());
		}
		assertEquals(Set.of(R.drawable.photo1, R.drawable.photo2, R.drawable.photo3, R.drawable.photo4), shown);
	}

	@Test
	public void longSwipeUnlocksWithSoundIfEnabledShortSwipeStaysLocked() {
		LockActivity activity = start();
		View marker = activity.findViewById(R.id.imgTouch);
		touch(activity, MotionEvent.ACTION_DOWN, 10);
		assertEquals(View.VISIBLE, marker.getVisibility());
		touch(activity, MotionEvent.ACTION_MOVE, 60);
		// The marker's left margin is the finger x minus imgWidth, so its right edge follows the
		// finger: 60 gives 60 - imgWidth.
		assertEquals(60 - activity.imgWidth, ((RelativeLayout.LayoutParams) marker.getLayoutParams()).leftMargin);
		// The threshold is SCREEN_WIDTH / 2 with integer division. With a width of 480, a swipe
		// from 10 to 249 stays locked and one to 250 finishes the activity.
		touch(activity, MotionEvent.ACTION_UP, 10 + LockActivity.SCREEN_WIDTH / 2 - 1);
		assertEquals(View.INVISIBLE, marker.getVisibility());
		assertFalse(activity.isFinishing());
		// The player is prepared, but it isn't started while the unlock sound is off.
		assertEquals(ShadowMediaPlayer.State.PREPARED, sound.getState());

		touch(activity, MotionEvent.ACTION_DOWN, 10);
		touch(activity, MotionEvent.ACTION_UP, 10 + LockActivity.SCREEN_WIDTH / 2);
		assertTrue(activity.isFinishing());
		assertEquals(ShadowMediaPlayer.State.PREPARED, sound.getState());

		// A new activity is needed so the enabled sound setting takes effect. Its player then
		// reaches STARTED on unlock.
		SettingsPrefs.setUnlockSound(app, true);
		activity = start();
		touch(activity, MotionEvent.ACTION_DOWN, 10);
		touch(activity, MotionEvent.ACTION_UP, 10 + LockActivity.SCREEN_WIDTH / 2);
		assertTrue(activity.isFinishing());
		assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
	}

	@Test
	public void backAndVolumeKeysLeaveLockScreenOpen() {
		LockActivity activity = start();
		// Each key is pressed and released in turn, and none of them may close the lock screen.
		for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN }) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		assertFalse(activity.isFinishing());
		// Volume keys are consumed (true), while other keys such as A are passed on (false).
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}
}
