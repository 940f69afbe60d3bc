/*
 * Tests NotificationReceiver on its own and the alarm that MainActivity sets for it. The first
 * test calls onReceive many times and collects the quote texts. The second opens MainActivity
 * twice and checks that exactly one daily alarm, aimed at the receiver, is scheduled.
 */
package com.example.myquotesonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void eachBroadcastPostsOneDailyQuoteAndAllThirtyQuotesCome() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> quotes = new HashSet<>();
        // 600 broadcasts must be enough for all 30 quotes to appear. After each one exactly one
        // notification is posted, so each broadcast replaces the one before.
        for (int i = 0; i < 600; i++) {
            new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class));
            assertEquals(1, shadowOf(manager).size());
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("Daily Quote", notification.extras.getString(Notification.EXTRA_TITLE));
            quotes.add(notification.extras.getString(Notification.EXTRA_TEXT));
            // Tapping the notification must open MainActivity.
            assertEquals(MainActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // Indices 1 to 30 each have a quote; anything else gives the fallback.
        assertEquals(30, quotes.size());
        // The set must not hold the fallback text, so no broadcast fell outside the 30 quotes.
        assertFalse(quotes.contains("You miss 100 percent of the shots you never take.\n -Wayne Gretzky"));
    }

    @Test
    public void mainActivitySetsOneDailyAlarmForTheReceiver() throws Exception {
        StandIn.setUp();
        // Two launches call setDailyAlarm twice. Because the PendingIntent matches, the second
        // call replaces the first, leaving one scheduled alarm.
        Robolectric.setupActivity(MainActivity.class);
        Robolectric.setupActivity(MainActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());
        Intent broadcast = shadowOf(scheduled.get(0).operation).getSavedIntent();
        // The broadcast intent must resolve to exactly one receiver, NotificationReceiver, so the
        // receiver must also be registered with the package manager.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(broadcast, 0).size());
        assertEquals(NotificationReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(broadcast, 0).get(0).activityInfo.name);
    }
}
