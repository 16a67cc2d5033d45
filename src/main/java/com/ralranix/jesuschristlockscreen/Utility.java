/*
 * Static helpers that convert dp to pixels and load, orient and rotate picture files.
 * getImageOrientation turns a file's EXIF orientation into degrees, and RotateBitmap can apply
 * that angle to the decoded bitmap to make it upright.
 */
package com.ralranix.jesuschristlockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class Utility {

	public static final int PHOTO_SQUARE = 0;

	public static int dpToPx(Context context, int dp) {
		// The value is scaled by screen density and rounded, so density 1.5 turns 3 dp (4.5) into
		// 5 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * EXIF orientation of the picture file, in degrees.
	 */
	public static int getImageOrientation(String path) {
		try {
			// Flipped or transposed orientations, and files with no tag (which default to NORMAL),
			// fall through and give 0.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Also reached when the file can't be read, so an unreadable picture counts as upright.
		return 0;
	}

	public static Bitmap getImageFromString(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// A 90 or 270 degree turn swaps width and height, so a 40x20 bitmap becomes 20x40.
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
}
