/*
 * Shows the category list and schedules the daily quote broadcast. onCreate hands an empty
 * categoryList to CategoryAdapter, then starts a JsonArrayTask whose listener runs on the main
 * thread, appends one category per JSON object and tells the adapter to redraw. setDailyAlarm runs
 * straight after, without waiting for the fetch. The options menu opens the favourites screen, a
 * viewer for the privacy policy URL, or an email app. ContentActivity uses JsonArrayTask too, so
 * its contract holds for both screens: the listener runs on the main thread, and only with a
 * non-null array.
 */
package com.example.myquotesonline;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myquotesonline.activity.FavoritesActivity;
import com.example.myquotesonline.adapter.CategoryAdapter;
import com.example.myquotesonline.model.category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the categories from Config.categoryUrl, and sets the daily quote alarm.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Filled in place by the fetch listener; the adapter is given this list when it is built.
     */
    ArrayList<category> categoryList = new ArrayList<>();
    CategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CategoryAdapter(this, categoryList);
        recyclerView.setAdapter(categoryAdapter);

        // The listener runs only after a successful fetch. A JSONException from a missing "id" or
        // "name" ends the loop: rows added before it stay in the list, but notifyDataSetChanged is
        // skipped.
        new JsonArrayTask(Config.categoryUrl, array -> {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Server order is kept: row i is array element i.
                categoryList.add(new category(item.getInt("id"), item.getString("name")));
            }
            categoryAdapter.notifyDataSetChanged();
        }).execute();

        // Runs on every onCreate. Because setDailyAlarm always builds the same PendingIntent,
        // repeated launches leave one alarm rather than several.
        setDailyAlarm();
    }

    /**
     * Sends NotificationReceiver a broadcast every day at 9:00. The PendingIntent is the same on
     * every call, so setting the alarm again replaces the one set before.
     */
    private void setDailyAlarm() {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Example: at 10:30 the 9:00 target has passed, so the first alarm moves to 9:00 tomorrow;
        // at 8:00 it fires today. Because of <=, a target equal to the current time also counts as
        // past.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP works in wall-clock time and wakes the device; after the first time, the
        // alarm repeats every INTERVAL_DAY.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_favorites) {
            startActivity(new Intent(this, FavoritesActivity.class));
        } else if (id == R.id.menu_privacy_policy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Config.privacyPolicyUrl)));
        } else if (id == R.id.menu_contact) {
            // ACTION_SENDTO with a mailto: URI is answered by apps that handle email.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Config.emailAddress)));
        } else {
            // Handled items return true to mark the click as consumed; any other id goes to the
            // superclass.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Called on the main thread with the JSON array that a JsonArrayTask read.
     */
    public interface JsonArrayListener {
        /**
         * Declared to throw JSONException so listeners can call getJSONObject and getInt directly;
         * onPostExecute catches and prints the exception.
         */
        void onLoaded(JSONArray array) throws JSONException;
    }

    /**
     * Reads a JSON array from a URL in the background, making its request as SplashActivity's
     * HTTPReqTask does, and hands it to the listener on the main thread. Every failure (no
     * connection, a code other than 200, a body that is not the expected JSON) is only printed,
     * so the screen keeps what it had.
     */
    public static class JsonArrayTask extends AsyncTask<Void, Void, JSONArray> {
        private final String url;
        private final JsonArrayListener listener;

        public JsonArrayTask(String url, JsonArrayListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        protected JSONArray doInBackground(Void... params) {
            // Declared outside the try so that finally can disconnect even when reading or parsing
            // fails.
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                // getResponseCode sends the request. Any code other than 200 becomes an
                // IOException, so it takes the same print-and-return-null path as a network
                // failure.
                int responseCode = urlConnection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Invalid response from server: " + responseCode);
                }
                BufferedReader rd = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                StringBuilder body = new StringBuilder();
                String line;
                // readLine strips line endings, so a newline is put back after each line; the
                // trailing whitespace does not affect JSON parsing.
                while ((line = rd.readLine()) != null) {
                    body.append(line).append('\n');
                }
                // A body that is a JSON object, or an empty body, makes this throw JSONException,
                // which is caught below.
                return new JSONArray(body.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONArray array) {
            // null means the fetch failed. The listener is never called, so the list keeps what it
            // had, which is empty on the first load.
            if (array == null) {
                return;
            }
            try {
                listener.onLoaded(array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
