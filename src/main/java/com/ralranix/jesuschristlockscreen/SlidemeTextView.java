/*
 * Custom view that draws "slide to unlock" with a grey-to-white gradient sliding across the text.
 * init loads the font from the assets and puts a 200-pixel mirrored gradient on the paint. While
 * the view is started, each onDraw moves the gradient 5 pixels further right and calls invalidate,
 * so the view keeps redrawing and the highlight keeps moving. The text position depends on
 * LockUnlockService's static screen size; until the service has stored it, the defaults 345 and 0
 * are compared.
 */
package com.ralranix.jesuschristlockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public class SlidemeTextView extends View {
	private Paint txtPaint;
	Matrix localMatrix = new Matrix();
	/**
	 * Grows by 5 on each frame. With the mirrored 200-pixel gradient, the pattern repeats every
	 * 400 pixels, which is every 80 frames.
	 */
	private float moveX = 0;
	private boolean start = false;
	public Typeface typeface;
	private Context mContext;

	public SlidemeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		typeface = Typeface.createFromAsset(getContext().getAssets(),
				"ubun.ttf");
		txtPaint = new Paint();
		txtPaint.setColor(Color.GRAY);
		txtPaint.setFakeBoldText(true);
		txtPaint.setAntiAlias(true);

		int midColor = Color.argb(255, 120, 120, 120);
		int startColor = Color.argb(255, 120, 120, 120);
		int endColor = Color.WHITE;
		// The stops at 0, 0.3, 0.6 and 1.0 keep the paint grey for the first 60% of the span, then
		// fade it to white. MIRROR reflects this pattern beyond 200 pixels.
		int[] gradientColors = { startColor, midColor, startColor, endColor };
		LinearGradient gradient = new LinearGradient(0.0F, 0.0F,
				200.0F, 0.0F, gradientColors, new float[] { 0.0F, 0.3F, 0.6F,
						1.0F }, Shader.TileMode.MIRROR);
		txtPaint.setShader(gradient);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Shift the gradient on every frame so the text shimmers
		moveX += 5;
		localMatrix = new Matrix();
		String strUnlockText = "slide to unlock";
		
		// When the view is not started, nothing is drawn and no redraw is scheduled.
		if (start) {
			localMatrix.setTranslate(moveX, 0);

			// Requesting another frame from inside onDraw keeps the animation running for as long
			// as the view is drawn.
			invalidate();

			txtPaint.getShader().setLocalMatrix(localMatrix);
			// The branches are tried in order: width over 320 with height under 500, then height
			// up to 320, up to 900, and above 900. The last two cover every height, so the text is
			// always drawn while started. For example, a height of 1920 takes the last branch,
			// which uses a 75dp left offset; every other branch uses 55dp.
			if (LockUnlockService.SCREEN_WIDTH >320&& LockUnlockService.SCREEN_HEIGHT<500)
			{
				Log.d("Tag", "SCREEN_HEIGHT :: 320  or 500");
				int left=Utility.dpToPx(mContext, 55);
				int top=Utility.dpToPx(mContext, 40);
				// Converts a 25sp text size to pixels using the current display metrics.
				int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics());
				txtPaint.setTextSize(dp);
				txtPaint.setTypeface(typeface);
				canvas.drawText(strUnlockText, left, top, txtPaint);
			}
			else if(LockUnlockService.SCREEN_HEIGHT<=320)
			{
				int left=Utility.dpToPx(mContext, 55);
				int top=Utility.dpToPx(mContext, 40);
				int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics());
				txtPaint.setTextSize(dp);
				txtPaint.setTypeface(typeface);
				canvas.drawText(strUnlockText, left, top, txtPaint);
				
			}
			
			else if(LockUnlockService.SCREEN_HEIGHT<=900)
			{
				int left=Utility.dpToPx(mContext, 55);
				int top=Utility.dpToPx(mContext, 40);
				int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics());
				txtPaint.setTextSize(dp);
				txtPaint.setTypeface(typeface);
				canvas.drawText(strUnlockText, left, top, txtPaint);
				
			}
			else if(LockUnlockService.SCREEN_HEIGHT >900)
			{
				int  left=Utility.dpToPx(mContext, 75);
				int top=Utility.dpToPx(mContext, 40);
				int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics());
				txtPaint.setTextSize(dp);
				txtPaint.setTypeface(typeface);
				canvas.drawText(strUnlockText, left, top, txtPaint);
				
			}
		} else {
			localMatrix.setTranslate(0, 0);
		}
	}

	/**
	 * LockActivity calls this with true from init. The invalidate call triggers the first draw,
	 * which starts the redraw loop.
	 */
	public void setStart(boolean start) {
		this.start = start;
		invalidate();
	}

}
