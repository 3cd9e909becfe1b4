/*
 * Wraps AlarmManager to send reminder broadcasts to BoosterDayReciever. Both schedule methods
 * build a broadcast PendingIntent keyed by notifID and register it as an RTC_WAKEUP alarm at now
 * plus notifyAfter milliseconds, one firing once and one repeating. cancelNotification rebuilds a
 * matching intent with the same code to remove the alarm. The constructor also exposes
 * Config.instance and the game's shared preferences to callers such as BootDeviceReciever.
 */
package com.gw.studioz.zombie.war.booster;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.config.Config;
import com.badlogic.gdx.utils.TimeUtils;
import com.gw.studioz.zombie.war.GameProgress;

public final class BoosterScheduler {
	/** Settings. */
	public Config config;
	public Context context;
	public SharedPreferences prefs;

	public BoosterScheduler(Context context) {
		Config.initialize("Those zombies are Missing You !!! ");
		this.config = Config.instance; 
		this.context = context;
		this.prefs = context.getSharedPreferences(GameProgress.PREFS_NAME, 0);
	}
	
	/** Schedules a one-time notification for the given day. */
	public final void scheduleDayNotification(int notifID, String msg, int dayOfNotif,
			long notifyAfter) {

		PendingIntent pIntent = buildIntent(notifID, msg, dayOfNotif, notifyAfter);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		// The delay is relative to this call, e.g. notifyAfter of 3,600,000 fires one hour later.
		alarmManager.set(AlarmManager.RTC_WAKEUP, TimeUtils.millis() + notifyAfter, pIntent);
	}

	/** Sets a repeating reminder. */
	public final void scheduleRepeatingNotification(int notifID, String msg, long notifyAfter, long everyMillis) {

		// Repeating reminders carry -10 as their day extra rather than a real day.
		PendingIntent pIntent = buildIntent(notifID, msg, -10, notifyAfter);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, TimeUtils.millis() + notifyAfter, everyMillis, pIntent);	
	}
	
	
	private PendingIntent buildIntent(int notifID, String msg, int dayOfNotif, long notifyAfter) {
				
		Intent notifyIntent = new Intent(context, BoosterDayReciever.class);
		notifyIntent.putExtra("msg", msg);
		notifyIntent.putExtra("day", dayOfNotif);
		notifyIntent.setAction("ACTION_BOOSTER");
		
		// FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and overwrites its extras,
		// so scheduling again with the same notifID replaces the earlier alarm and its message.
		return PendingIntent.getBroadcast(context, notifID, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** Cancels the pending BoosterDayReciever alarm set with this request code. */
	public final void cancelNotification(int code) {
		// Alarm matching ignores extras and uses the component, action and request code, so an
		// empty message and day 0 still cancel the alarm.
		PendingIntent pIntent = buildIntent(code, "", 0, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		alarmManager.cancel(pIntent);
	}
}
