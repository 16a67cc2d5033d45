/*
 * Background service that opens LockActivity when the screen turns off while locking is enabled in
 * the settings. onCreate stores the real display size in static fields that the slide text view
 * reads. It also registers a call-state listener that stops the service when a call rings or is
 * answered, and starts it again when the phone goes idle. Each onStartCommand replaces the screen
 * receiver, so at most one is registered, and onDestroy unregisters it. START_STICKY asks the
 * system to recreate the service after it is killed.
 */
package com.ralranix.jesuschristlockscreen;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class LockUnlockService extends Service{
	public int callState=0;
	/**
	 * Cleared whenever the service stops. The idle case restarts the service only while this is
	 * false.
	 */
	static boolean isRunning=false;
	BroadcastReceiver broadcastReceiver;
	/**
	 * Holds 345 until onCreate stores the display width. SlidemeTextView compares both values
	 * against fixed thresholds.
	 */
	public static int SCREEN_WIDTH=345;
	 public static int SCREEN_HEIGHT ;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Store the screen size and listen for call state changes.
	 */
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
		 WindowManager wm= (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
	     Display display=wm.getDefaultDisplay();
	     Point size=new Point();
	     // Newer versions use the real size, which includes system decorations; older ones use the
	     // deprecated width and height getters.
	     if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2){
	    	 display.getRealSize(size);
	    	 SCREEN_WIDTH=size.x;
	    	 SCREEN_HEIGHT=size.y;
	     }
	     else
	     {
	    	 SCREEN_WIDTH=display.getWidth();
	    	 SCREEN_HEIGHT=display.getHeight();
	    	 Log.d("TAG", SCREEN_WIDTH+":"+SCREEN_HEIGHT);
	    	 
	     }
	     
		TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// The listener's callbacks stop or restart this service according to the call state.
		TelephonyMgr.listen(new MyTelListener(),PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	 class MyTelListener extends PhoneStateListener {
		  
	    	@Override
	        public void onCallStateChanged(int state, String incomingNumber){
	            super.onCallStateChanged(state, incomingNumber);
	            switch (state){
	           
	            case TelephonyManager.CALL_STATE_IDLE:
	            	// When the phone returns to idle after a call, the service is started again
	            	// unless the flag says it is running.
	            	if(!isRunning)
	            		 startService(new Intent(LockUnlockService.this, LockUnlockService.class));
	                break;
	            case TelephonyManager.CALL_STATE_OFFHOOK:
	            
	            	// A ringing or answered call stops the service, which unregisters the screen
	            	// receiver, so no lock screen opens during the call.
	            	isRunning=false;
	            	stopSelf();
	                break;
	            case TelephonyManager.CALL_STATE_RINGING:
	            	isRunning=false;
	            	stopSelf();
	                break;
	            }
	        }
	  
	    }
	
	
	
	
	@Override
	public void onDestroy() {
		stopForeground(true);
		isRunning=false;
		if(broadcastReceiver!=null)
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		 IntentFilter filter = new IntentFilter();
		 filter.addAction(Intent.ACTION_SCREEN_OFF);
		 filter.addAction(Intent.ACTION_SCREEN_ON);
		 // The previous receiver is removed before a new one is registered, so repeated start
		 // commands do not stack receivers.
		 if(broadcastReceiver!=null)
		 unregisterReceiver(broadcastReceiver);
		 broadcastReceiver = new BroadcastReceiver(){
		 @Override
		 public void onReceive(final Context context, Intent intent) {
		 String action = intent.getAction();
		 	// Screen-on events return early, so only screen-off reaches the lock check.
		 	if (Intent.ACTION_SCREEN_ON.equals(action) && !Intent.ACTION_SCREEN_OFF.equals(action)) {
			 return;
			 }
		 	else{
			if(SettingsPrefs.isLock(getApplicationContext())) {
			 Intent myIntent = new   Intent(context,LockActivity.class);
			 // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP
			 // clears any activities above an existing LockActivity in its task.
			 myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 context.startActivity(myIntent);
		 	}
		 	}
		  }
		};
		 registerReceiver(broadcastReceiver, filter);
		return Service.START_STICKY;
	}
	
}
