/*
 * Static getters and setters over the app's default SharedPreferences, with one key constant per
 * setting. Each getter supplies a default when its key is missing: false for the flags, "My Name"
 * for the name, opaque white for the border, 10 for the corner size, Utility.PHOTO_SQUARE for the
 * photo type, an empty string for the paths and 0 for the background resource. Each setter writes
 * one key and commits synchronously, so the value is stored before the call returns and a later
 * read in another component sees it.
 */
package com.ralranix.jesuschristlockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsPrefs {

	public static final String IS_LOCK = "prefLock";
	public static final String PHOTO_TYPE = "prefPhotoType";
	public static final String NAME = "prefName";
	public static final String BORDER_COLOR = "prefBorderColor";
	public static final String CORNER_SIZE = "prefCornerSize";
	public static final String IMAGE_PATH = "prefImagePath";
	public static final String BACKGRND_APP = "prefBckgrndApp";
	public static final String BACKGRND_GALLERY = "prefBckgrndGallery";
	public static final String SOUND = "prefSound";
	public static final String UNLOCK_SOUND = "prefUnlockSound";
	public static final String IMAGE_EFFECT = "prefImageEffect";
	
	/**
	 * Every accessor goes through this method, so the activity, the service and the settings all
	 * share one preferences file.
	 */
	static SharedPreferences getSharedPreferences(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	
	/**
	 * The service reads this on each screen-off to decide whether to show the lock screen.
	 */
	public static boolean isLock(Context context) {
		return getSharedPreferences(context).getBoolean(IS_LOCK, false);
	}

	public static void setLock(Context context, boolean isLock) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(IS_LOCK, isLock);
		editor.commit();
	}

	
	public static String getName(Context context) {
		return getSharedPreferences(context).getString(NAME,
				"My Name");

	}

	public static void setName(Context context, String name) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putString(NAME, name);
		editor.commit();
	}

	
	public static int getColor(Context context) {
		// 0xffffffff is opaque white in ARGB.
		return getSharedPreferences(context).getInt(BORDER_COLOR,
				0xffffffff);

	}

	public static void setColor(Context context, int color) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(BORDER_COLOR, color);
		editor.commit();
	}
	
	
	public static int getCornerSize(Context context) {
		return getSharedPreferences(context).getInt(CORNER_SIZE,
				10);

	}

	public static void setCornerSize(Context context, int size) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(CORNER_SIZE, size);
		editor.commit();
	}
	
	
	public static String getImagePath(Context context) {
		return getSharedPreferences(context).getString(IMAGE_PATH,
				"");

	}

	public static void setImagePath(Context context, String imagePath) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putString(IMAGE_PATH, imagePath);
		editor.commit();
	}
	
	
	public static int getPhotoType(Context context) {
		return getSharedPreferences(context).getInt(PHOTO_TYPE,
				Utility.PHOTO_SQUARE);

	}

	public static void setPhotoType(Context context, int photoType) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(PHOTO_TYPE, photoType);
		editor.commit();
	}
	
	
	/**
	 * An empty path means no gallery background, and LockActivity then falls back to the resource
	 * from getBackgroundFromApp.
	 */
	public static String getBackgroundFromGallery(Context context) {
		return getSharedPreferences(context).getString(BACKGRND_GALLERY,
				"");

	}

	public static void setBackgroundFromGallery(Context context, String imagePath) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putString(BACKGRND_GALLERY, imagePath);
		editor.commit();
	}
	
	
	/**
	 * Stores a drawable resource id, where 0 means none was chosen.
	 */
	public static int getBackgroundFromApp(Context context) {
		return getSharedPreferences(context).getInt(BACKGRND_APP,
				0);

	}

	public static void setBackgroundFromApp(Context context, int imageId) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(BACKGRND_APP, imageId);
		editor.commit();
	}
	

	
	/**
	 * When true, LockActivity shows a random photo with the alpha animation.
	 */
	public static boolean isEffect(Context context) {
		return getSharedPreferences(context).getBoolean(IMAGE_EFFECT, false);
	}

	public static void setEffect(Context context, boolean isEffect) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(IMAGE_EFFECT, isEffect);
		editor.commit();
	}
	
	
	
	
	/**
	 * Read at the moment of unlocking, so a change takes effect on the next unlock.
	 */
	public static boolean isUnlockSound(Context context) {
		return getSharedPreferences(context).getBoolean(UNLOCK_SOUND, false);
	}

	public static void setUnlockSound(Context context, boolean isUnlockSound) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(UNLOCK_SOUND, isUnlockSound);
		editor.commit();
	}
	
	
	
	
	
	
	
}
