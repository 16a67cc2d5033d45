/*
 * Broadcast receiver that starts LockUnlockService for any broadcast it receives, whatever the
 * intent's action.
 */
package com.ralranix.jesuschristlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RebootService extends BroadcastReceiver {
	@Override
	public void	onReceive(Context context, Intent intent){
		Intent myIntent = new Intent(context,LockUnlockService.class);
		context.startService(myIntent);
		
	}
}
