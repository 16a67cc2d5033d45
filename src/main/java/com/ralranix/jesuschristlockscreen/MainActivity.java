package com.ralranix.jesuschristlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: turns the lock on and starts the lock service.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SettingsPrefs.setLock(this, true);
		startService(new Intent(this, LockUnlockService.class));
		finish();
	}
}
