/*
 * Posts a notification showing one of a fixed set of quotes each time a broadcast arrives.
 * onReceive wraps the context in a fresh NotificationHelper and calls createNotification. That
 * method picks an index with getRandom and maps it to text with getQuotes. It then builds a
 * notification that opens MainActivity when tapped, creates the channel on Android O and later,
 * and posts the notification. Nothing is kept between broadcasts apart from what the system
 * already holds.
 */
package com.example.myquotesonline;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import java.util.Random;

/**
 * Shows a notification with a random daily quote whenever a broadcast is received.
 */
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * A new helper is made on every broadcast, so no quote or count is remembered from one
     * delivery to the next.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        notificationHelper.createNotification();
    }

    /**
     * Static nested class, so it keeps no reference to the receiver; its only state is the context
     * passed in.
     */
    static class NotificationHelper {
        /**
         * The builder and the channel both use this id. On Android O and later a notification is
         * only shown on a channel that already exists, so the two must stay equal.
         */
        private static final String NOTIFICATION_CHANNEL_ID = "10001";
        private Context mContext;

        NotificationHelper(Context context) {
            mContext = context;
        }

        void createNotification() {
            Intent resultIntent = new Intent(mContext, MainActivity.class);
            // The tap starts the activity from outside an activity context, and Android requires
            // this flag in that case.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With a fixed request code of 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one
            // PendingIntent and replace its extras rather than creating new ones.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // The index comes from getRandom, whose upper bound is exclusive, so 31 reaches all 30
            // quotes.
            String messageTxt = getQuotes(getRandom(1, 31));

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID);
            mBuilder.setSmallIcon(R.drawable.ic_stat_name);
            mBuilder.setContentTitle("Daily Quote")
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageTxt))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentText(messageTxt)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentIntent(resultPendingIntent);

            NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // NotificationChannel does not exist before Android O, so the channel is only built on
            // O and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                // The pattern gives alternating off and on times in milliseconds, starting with a
                // delay: wait 100, vibrate 200, wait 300, and so on.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                // getSystemService may return null; in that case the AssertionError stops the
                // method before anything is posted.
                if (mNotificationManager == null) {
                    throw new AssertionError();
                }
                // This repeats the id already passed to the builder's constructor.
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                // Once a channel with this id exists, calling this again does not change its
                // importance, lights or vibration. Edits to those settings reach only installs
                // where the channel has not been created yet.
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            if (mNotificationManager == null) {
                throw new AssertionError();
            }
            // The fixed id 0 means each new quote replaces the one still showing instead of adding
            // a second notification.
            mNotificationManager.notify(0, mBuilder.build());
        }

        /**
         * Returns a value in [min, max), so max is exclusive: getRandom(1, 31) yields 1 to 30.
         * nextInt throws IllegalArgumentException unless max is greater than min.
         */
        private int getRandom(int min, int max){
            // A new generator is made on each call; no seed is kept between calls.
            Random rn = new Random();
            int num = max - min;
            return rn.nextInt(num) + min;
        }

        /**
         * Maps an index to a quote. Values 1 to 30 each have their own branch, and every other
         * value, including 0 and negatives, falls to the final else.
         */
        private String getQuotes(int i) {
            // Every branch below assigns this variable, so the empty start value is never
            // returned.
            String quote = "";
            if (i == 1) {
                quote = "All your life, you will be faced with a choice. You can choose love or hate… I choose love.\n -Johnny Cash";
            } else if (i == 2) {
                quote = "The greatest glory in living lies not in never falling, but in rising every time we fall.\n -Nelson Mandela";
            } else if (i == 3) {
                quote = "The way to get started is to quit talking and begin doing.\n -Walt Disney";
            } else if (i == 4) {
                quote = "When you reach the end of your rope, tie a knot in it and hang on.\n -Franklin D. Roosevelt";
            } else if (i == 5) {
                quote = "Always remember that you are absolutely unique. Just like everyone else.\n -Margaret Mead";
            } else if (i == 6) {
                quote = "Don’t judge each day by the harvest you reap but by the seeds that you plant.\n -Robert Louis Stevenson";
            } else if (i == 7) {
                quote = "The future belongs to those who believe in the beauty of their dreams.\n -Eleanor Roosevelt";
            } else if (i == 8) {
                quote = "Tell me and I forget. Teach me and I remember. Involve me and I learn.\n -Benjamin Franklin";
            } else if (i == 9) {
                quote = "It is during our darkest moments that we must focus to see the light.\n -Aristotle";
            } else if (i == 10) {
                quote = "Whoever is happy will make others happy too.\n -Anne Frank";
            } else if (i == 11) {
                quote = "Do not go where the path may lead, go instead where there is no path and leave a trail.\n -Ralph Waldo Emerson.";
            } else if (i == 12) {
                quote = "You will face many defeats in life, but never let yourself be defeated.\n -Maya Angelou";
            } else if (i == 13) {
                quote = "Life is a long lesson in humility.\n -James M. Barrie";
            } else if (i == 14) {
                quote = "Love the life you live. Live the life you love.\n -Bob Marley";
            } else if (i == 15) {
                quote = "Success usually comes to those who are too busy to be looking for it.\n -Henry David Thoreau";
            } else if (i == 16) {
                quote = "Whether you think you can or you think you can’t, you’re right.\n -Henry Ford";
            } else if (i == 17) {
                quote = "It’s hard to beat a person who never gives up.\n -Ruth";
            } else if (i == 18) {
                quote = "In three words I can sum up everything I’ve learned about life: it goes on.\n ― Robert Frost";
            } else if (i == 19) {
                quote = "To live is the rarest thing in the world. Most people exist, that is all.\n ― Oscar Wilde";
            } else if (i == 20) {
                quote = "It does not do to dwell on dreams and forget to live.\n ― J.K. Rowling";
            } else if (i == 21) {
                quote = "Good friends, good books, and conscience: this is the ideal life.\n ― Mark Twain";
            } else if (i == 22) {
                quote = "Things change. And friends leave. Life doesn’t stop for anybody.\n ― Stephen Chbosky";
            } else if (i == 23) {
                quote = "But better to get hurt by the truth than comforted with a lie.\n ― Khaled Hosseini";
            } else if (i == 24) {
                quote = "Where there is love there is life.\n ― Mahatma Gandhi";
            } else if (i == 25) {
                quote = "He who is not courageous enough to take risks will accomplish nothing in life.\n ― Muhammad Ali";
            } else if (i == 26) {
                quote = "Money and success don’t change people; they merely amplify what is already there.\n — Will Smith";
            } else if (i == 27) {
                quote = "The journey of a thousand miles begins with one step.\n -Lao Tzu";
            } else if (i == 28) {
                quote = "That which does not kill us makes us stronger.\n -Nietzsche";
            } else if (i == 29) {
                quote = "You must be the change you wish to see in the world.\n -Mahatma Gandhi";
            } else if (i == 30) {
                quote = "Get busy living or get busy dying.\n -Stephen King";
            } else {
                quote = "You miss 100 percent of the shots you never take.\n -Wayne Gretzky";
            }
            return quote;
        }

    }
}
