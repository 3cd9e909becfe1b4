/*
 * Sets the booster alarms again after boot, since alarms do not survive a reboot. Unless
 * BOOSTER_NOTIFICATION is false, it counts whole days since LastPlayedDate and targets one day
 * past that boundary: a day-specific message plus a repeating reminder if the last play was within
 * a day, otherwise only the repeating reminder.
 */
package com.gw.studioz.zombie.war.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.config.Config;
import com.app.config.Notifications;
import com.badlogic.gdx.utils.TimeUtils;
import com.gw.studioz.zombie.war.GameProgress;

/** Sets booster notification on boot. */
public class BootDeviceReciever extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences sp = context.getSharedPreferences(GameProgress.PREFS_NAME, 0);
		
		if (sp.getBoolean("BOOSTER_NOTIFICATION", true)) {
			BoosterScheduler scheduler = new BoosterScheduler(context);
			
			// Config.instance is ready here because the BoosterScheduler constructor above calls
			// Config.initialize.
			long dayMillis = Config.instance.dayMillis;
			// With no stored date the default is now, giving zero days and the recent-play branch.
			long lastPlayed = scheduler.prefs.getLong("LastPlayedDate", TimeUtils.millis());
			
			// Whole days since the last play
			int daysBoredFromGame = (int) ((TimeUtils.millis() - lastPlayed) / scheduler.config.dayMillis);
			// Example with a 86,400,000 ms day and a last play 30 hours ago: the count is 1,
			// nextTime is lastPlayed plus 48 hours, 18 hours from now.
			long nextTime = lastPlayed + daysBoredFromGame * scheduler.config.dayMillis + dayMillis; // It's one day after the last day player played.
						
			// A clock set back before LastPlayedDate gives a negative count, which also takes this
			// branch.
			if (daysBoredFromGame <= 0) {
				// The stored Played count plus one, later offset by config.counter, picks the
				// message.
				int day = scheduler.prefs.getInt("Played", 0) + 1;

				if (scheduler.prefs.getBoolean("BOOSTER_NOTIFICATION", true)) {
					// Send notification
					int d = day + scheduler.config.counter;

					String msg = Notifications.messageForDay(d);
					// A day with no message schedules nothing, not even the repeating reminder.
					if (msg != null) {
						scheduler.scheduleDayNotification(scheduler.config.nextCode, msg, d, nextTime - TimeUtils.millis());
			    
						// Repeating "missing you" notification
						scheduler.scheduleRepeatingNotification(scheduler.config.thirdCode, "Those zombies are Missing You !!! ",
								scheduler.config.dayMillis + (nextTime - TimeUtils.millis()), scheduler.config.dayMillis);
					}
				}
			} else if (scheduler.prefs.getBoolean("BOOSTER_NOTIFICATION", true)) {
				// Fires at nextTime, then again every day.
				scheduler.scheduleRepeatingNotification(scheduler.config.thirdCode, "Those zombies are Missing You !!! ",
						nextTime - TimeUtils.millis(), scheduler.config.dayMillis);
			}
		}
	}
}
