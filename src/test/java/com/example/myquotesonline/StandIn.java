/*
 * Test helper shared by every screen test. setUp starts the server process once per test JVM and
 * reads its first output line to learn the address. It then points the three Config URLs at that
 * address and installs a fresh PausedExecutorService as the AsyncTask executor, so nothing runs in
 * the background until runBackground is called. row and rowTexts read views from a RecyclerView's
 * attached children.
 */
package com.example.myquotesonline;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The tests' way to the stand-in server: started once, as the README starts it, with Config
 * pointed at it, and the app's background tasks run when a test says so.
 */
public final class StandIn {
    /**
     * Static, so the server started for the first test is reused by later tests in the same JVM.
     */
    private static String serverUrl;
    private static PausedExecutorService background;

    /** Starts the stand-in if it isn't running, points Config at it and holds background tasks. */
    public static void setUp() throws IOException {
        if (serverUrl == null) {
            // Runs the server source file with the same Java installation that runs the tests.
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/QuotesServer.java", "0").redirectErrorStream(true).start();
            // The shutdown hook ends the server process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            serverUrl = line.substring(line.indexOf("http://"));
        }
        Config.categoryUrl = serverUrl + "/api/getCategory.php";
        Config.contentUrl = serverUrl + "/api/getContent.php";
        Config.userCount = serverUrl + "/api/users-count.php";
        // A new executor on every setUp drops tasks left over from an earlier test.
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs the background tasks started so far, then what they posted to the main thread. */
    public static void runBackground() {
        // The order matters: running the background work first posts its onPostExecute, and idling
        // the main looper then runs it.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String read(String url) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(),
                StandardCharsets.UTF_8))) {
            // Only the first line of the response is returned; the user-count check parses it as
            // an integer.
            return in.readLine();
        }
    }

    /** The text of the view with this id in each row that the list shows. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // getChildCount counts only the rows that are laid out, so rows off screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    public static View row(RecyclerView list, int position, int viewId) {
        // position is a child index, which matches the adapter position only while the list has
        // not been scrolled.
        return list.getChildAt(position).findViewById(viewId);
    }
}
