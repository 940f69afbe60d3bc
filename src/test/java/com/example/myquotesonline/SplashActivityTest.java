/*
 * Checks SplashActivity over two launches from the launcher intent. Each time the logo and app
 * name show, MainActivity starts at 1500 ms and not before, and the splash finishes. Only the
 * first launch sends the user-count request, as recorded by the "firstTime" preference.
 */
package com.example.myquotesonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.myquotesonline.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchCountsOneUserAndEveryLaunchOpensMainAfterTheSplash() throws Exception {
        StandIn.setUp();
        // The count is read straight from the server before any launch, so the final check can
        // compare increments.
        int usersBefore = Integer.parseInt(StandIn.read(Config.userCount));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        for (int i = 0; i < 2; i++) {
            long start = SystemClock.uptimeMillis();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            StandIn.runBackground();
            assertEquals(View.VISIBLE, splash.findViewById(R.id.logo).getVisibility());
            assertEquals(splash.getString(R.string.app_name),
                    ((TextView) splash.findViewById(R.id.app_name)).getText().toString());

            // The slide-down's frames move the clock on; the timer counts from onCreate.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1490 - SystemClock.uptimeMillis()));
            assertNull(shadowOf(splash).getNextStartedActivity());
            // Ten more milliseconds reach 1500, when MainActivity must start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
        // After both launches the flag reads 1.
        assertEquals(1, context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("firstTime", 0));
        // One request from the first launch, none from the second, and one from this read.
        assertEquals(usersBefore + 2, Integer.parseInt(StandIn.read(Config.userCount)));
    }
}
