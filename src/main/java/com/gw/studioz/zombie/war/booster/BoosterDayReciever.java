/*
 * Posts the booster reminder when an alarm from BoosterScheduler fires: it reads the msg and day
 * extras, shows an auto-cancelling notification with sound, and makes a tap open AndroidLauncher
 * with the same day and action.
 */
package com.gw.studioz.zombie.war.booster;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.app.config.Config;
import com.gw.studioz.zombie.war.AndroidLauncher;
import com.gw.studioz.zombie.war.R;

/** Shows the booster notification when the alarm arrives. */
public class BoosterDayReciever extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getExtras().getString("msg");
		int day = intent.getExtras().getInt("day");
		
		Config.initialize("Those zombies are Missing You !!! ");
		// This id is both the notification id and the PendingIntent request code, so a new
		// reminder replaces an earlier one posted with the same id instead of stacking.
		int notifID = Config.instance.baseCode;

		NotificationCompat.Builder b = new NotificationCompat.Builder(context)
				.setAutoCancel(true);
		b.setDefaults(NotificationCompat.DEFAULT_SOUND);
		b.setSmallIcon(R.drawable.ic_launcher);
		b.setContentTitle(context.getString(R.string.app_name));
		b.setContentText(msg);
		
		// Open the launcher on notification click
		Intent openIntent = new Intent(context, AndroidLauncher.class);
		openIntent.putExtra("day", day);
		openIntent.setAction("ACTION_BOOSTER");
		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so a tap
		// always delivers this broadcast's day.
		b.setContentIntent(PendingIntent.getActivity(context, notifID, openIntent, PendingIntent.FLAG_CANCEL_CURRENT));
		
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifID, b.build());
	}
}
