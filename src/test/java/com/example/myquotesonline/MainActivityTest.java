/*
 * Tests MainActivity's category list, its menu, and its behaviour when the server cannot be
 * reached. Each test first runs StandIn.setUp, which points Config at the running server.
 */
package com.example.myquotesonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myquotesonline.activity.ContentActivity;
import com.example.myquotesonline.activity.FavoritesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.setUp();
    }

    @Test
    public void showsTheCategoriesInOrderAndATapOpensOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        StandIn.runBackground();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The server's order is kept. The rows exist only after runBackground has delivered the
        // fetch.
        assertEquals(Arrays.asList("Life", "Success", "Friendship"), StandIn.rowTexts(list, R.id.listitemTextView1));

        // Tapping row 1 must open ContentActivity with that category's id as a String, "2", and
        // its name in the title extra.
        StandIn.row(list, 1, R.id.linear_btn).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getExtras().getString("category"));
        assertEquals("Success", opened.getStringExtra("name"));
    }

    @Test
    public void withNoServerTheListStaysEmpty() {
        // Port 1 on the loopback address normally refuses connections, so the fetch fails,
        // JsonArrayTask returns null and the listener never runs.
        Config.categoryUrl = "http://127.0.0.1:1/api/getCategory.php";
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        StandIn.runBackground();
        // No rows appear: the failure is only printed and the list stays empty.
        assertEquals(Collections.emptyList(), StandIn.rowTexts(main.findViewById(R.id.recyclerView), R.id.listitemTextView1));
    }

    @Test
    public void menuOpensFavouritesPrivacyPolicyAndContact() {
        // No runBackground here, so the menu is checked before any categories have loaded.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(main);

        shadow.clickMenuItem(R.id.menu_favorites);
        assertEquals(FavoritesActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.menu_privacy_policy);
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Config.privacyPolicyUrl, privacy.getDataString());

        shadow.clickMenuItem(R.id.menu_contact);
        Intent contact = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:" + Config.emailAddress, contact.getDataString());
    }
}
