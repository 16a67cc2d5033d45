/*
 * Full-screen unlock screen that the service opens when the screen turns off. onCreate binds the
 * views, then fills in the clock, the date, the saved name, the background and an optional random
 * photo, disables the system keyguard, attaches the touch handler and loads a banner ad. While a
 * finger is down, an indicator image follows it. Lifting the finger at least half the screen width
 * to the right of where it went down plays the optional unlock sound and finishes the activity.
 * The media player created in init is released in onDestroy, or once playback ends if the sound is
 * still playing.
 */
package com.ralranix.jesuschristlockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class LockActivity extends Activity implements View.OnTouchListener{
	/**
	 * Display size in pixels, written by init. onTouch clamps drag coordinates to it and uses half
	 * the width as the unlock distance. These are separate from the service's fields of the same
	 * name, which the slide text reads.
	 */
	public static   int SCREEN_WIDTH;
	public static   int SCREEN_HEIGHT;
	private MediaPlayer mediaP;
	ImageView imgbar;
	Button imgFinish;
	TextView tvMyName,tvTime,tvDate;
	SlidemeTextView slideTextView;
	ImageView imgMyPhoto;
	LinearLayout llMainLayout;
	/**
	 * Static, and reassigned by both init and onResume. Each assignment creates a new keyguard
	 * lock and disables it.
	 */
	protected static KeyguardManager kManager;
	protected static KeyguardManager.KeyguardLock kLock;
	/**
	 * imgWidth and imgHeight hold half the indicator size, so the image is centred on the touch
	 * point. startPoint is the x coordinate where the current drag began.
	 */
	int imgWidth, imgHeight,startPoint;
	ImageView imgTouch;
	RelativeLayout.LayoutParams touchParam, localLayoutParams = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Views must be bound before init and addListener run, because both dereference them.
		bindView();
		init();
		addListener();
		loadAd();
	}





private void bindView() {
		imgbar = findViewById(R.id.imgbar);
		imgFinish = findViewById(R.id.finish);
		tvMyName=findViewById(R.id.txtname);
		tvTime=findViewById(R.id.txttime);
		tvDate=findViewById(R.id.txtdate);
		slideTextView=findViewById(R.id.text);
		imgMyPhoto=findViewById(R.id.imgMyPhoto);
		llMainLayout=findViewById(R.id.llMainLayout);
		imgTouch=findViewById(R.id.imgTouch);
	
}



  
	private void init() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// The display metrics object is filled with this window's display metrics before the width
		// and height are read.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		SCREEN_WIDTH = metrics.widthPixels;
		SCREEN_HEIGHT = metrics.heightPixels;
		slideTextView.setStart(true);
		updateclock() ;
		// MediaPlayer.create returns null when the sound cannot be loaded, which is why onDestroy
		// and onTouch check for null.
		mediaP=MediaPlayer.create(this, R.raw.slidesound);
		setImage();
	setBackground();
		try {
			mediaP.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		tvMyName.setText(SettingsPrefs.getName(getApplicationContext()));
		kManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		kLock = kManager.newKeyguardLock("MyKeyguardLock");
		kLock.disableKeyguard();
		// The value from Utility.dpToPx for 50 is halved to give the offset from the finger to the
		// indicator's top-left corner; for example, 100 becomes 50.
		imgWidth=Utility.dpToPx(LockActivity.this, 50);
		imgHeight=Utility.dpToPx(LockActivity.this, 50);
		imgHeight=imgHeight/2;
		imgWidth=imgWidth/2;
		touchParam=(RelativeLayout.LayoutParams) imgTouch.getLayoutParams();
	}






/**
 * Requests a banner for the layout's ad view using a default AdRequest.
 */
public void loadAd()
{
	AdView ad=findViewById(R.id.adView);
	AdRequest request = new AdRequest.Builder().build();
	ad.loadAd(request);
	
}



	
	@Override
	protected void onResume() {
		super.onResume();
		kManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		kLock = kManager.newKeyguardLock("MyKeyguardLock");
		kLock.disableKeyguard();
		KeyguardManager km =(KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
		kl.disableKeyguard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// There is nothing to release if the player could not be created.
		if (mediaP == null) {
			return;
		}
		if (mediaP.isPlaying()) {
			// a playing unlock sound is released when it ends
			mediaP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} else {
			mediaP.release();
		}
	}
	
	
	
	
	/**
	 * set selected back ground
	 */
	private void setBackground() {
		// A non-empty gallery path takes priority over the built-in background. The orientation
		// read for that path is applied through RotateBitmap before the bitmap becomes the layout
		// background.
		if (SettingsPrefs.getBackgroundFromGallery(this).length()!=0) {
			float orientation = Utility.getImageOrientation(SettingsPrefs
					.getBackgroundFromGallery(this));
			Bitmap bmpOriginal = Utility.getImageFromString(SettingsPrefs
					.getBackgroundFromGallery(this));
			bmpOriginal = Utility.RotateBitmap(bmpOriginal, orientation);
			llMainLayout
					.setBackgroundDrawable(new BitmapDrawable(getResources(),
							bmpOriginal));
		} else {
			
			int imageId = SettingsPrefs.getBackgroundFromApp(this);
			// Zero is the default when no built-in background was chosen; in that case the layout
			// keeps its own background.
			if (imageId != 0) {
				llMainLayout.setBackgroundResource(imageId);
			}
		}
	}
	
	
	/**
	 * Show a random photo with an animation when the image effect is enabled.
	 */
	private void setImage()
	{
		if(SettingsPrefs.isEffect(this))
		{
			// nextInt(4) yields 0 to 3, one case per photo, so every value sets an image.
			int no=new Random().nextInt(4);
			switch (no) {
			case 0:
				imgMyPhoto.setImageResource(R.drawable.photo1);
				break;
			case 1:
				imgMyPhoto.setImageResource(R.drawable.photo2);
				break;
			case 2:
				imgMyPhoto.setImageResource(R.drawable.photo3);
				break;
			case 3:
				imgMyPhoto.setImageResource(R.drawable.photo4);
				break;
			}
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
			imgMyPhoto.setAnimation(animation);
		}
	}


	/**
	 * Set Touch listener.
	 */
	private void addListener() {
		// Touches anywhere on the main touch layout go to onTouch.
		findViewById(R.id.rlMainTouchLayout).setOnTouchListener(this);

	}

	// Ignore the back key and swallow the volume keys
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false; // *DO NOT* call super.onKeyDown(keyCode, event);
		}
		
		// Keys other than back and the two volume keys keep the default handling.
		if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
			return super.onKeyDown(keyCode, event);
		}
		
		
		return true;
	}
	
	
	/**
	 * Writes the date once, as weekday, month name and two-digit day, and the time in 12-hour form
	 * with an AM/PM marker, both in the default locale. Nothing here schedules a refresh.
	 */
	public void updateclock() {
		final SimpleDateFormat sdf=new SimpleDateFormat("EEEE, MMMM dd ");
		String currentDate=sdf.format(new Date());
		tvDate.setText(currentDate);
		SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
		Calendar calendar = Calendar.getInstance();
		tvTime.setText(formatter.format(calendar.getTime()));
		
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Layout params are fetched again on each event, because the indicator is positioned
		// through its margins.
		touchParam=(RelativeLayout.LayoutParams) imgTouch.getLayoutParams();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Centres the indicator on the finger and records the x coordinate where the drag
			// started.
			touchParam.leftMargin=(int) event.getX()-imgWidth;
			touchParam.topMargin=(int) event.getY()-imgHeight;
			imgTouch.setLayoutParams(touchParam);
			imgTouch.setVisibility(View.VISIBLE);
			startPoint=(int)event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int x_cord = (int) event.getX();
            int y_cord = (int) event.getY();
			// Coordinates beyond the screen are clamped to the screen edge; negative values are
			// not clamped.
			if (x_cord > SCREEN_WIDTH){
                x_cord = SCREEN_WIDTH;
            }
            if (y_cord > SCREEN_HEIGHT){
                y_cord = SCREEN_HEIGHT;
            }

            touchParam.leftMargin = x_cord-imgWidth;
            touchParam.topMargin = y_cord-imgHeight;
            imgTouch.setLayoutParams(touchParam);
            	
			
			
			break;
		case MotionEvent.ACTION_UP:
			imgTouch.setVisibility(View.INVISIBLE);
			// Only rightward movement counts. On a 1080 px wide screen, starting at x 100 and
			// lifting at x 700 gives 600, which is at least 540, so the screen unlocks. A leftward
			// drag gives a negative distance.
			int swipe_distant=(int)(event.getX()-startPoint);
			if(swipe_distant>=(SCREEN_WIDTH/2))
			{
				if (mediaP != null && SettingsPrefs.isUnlockSound(this)) {
					// The sound starts before finish, so onDestroy sees it playing and defers the
					// release until completion.
					mediaP.start();
				}
				finish();
			}
			break;
		
		
		default:
			break;
		}
		// Returns true for every event so the layout keeps receiving the move and up events of the
		// gesture.
		return true;
	}
	

	
	 

}
