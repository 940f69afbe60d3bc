/*
 * Checks FavoritesActivity against favourites set from a category screen. The list starts empty,
 * then holds quotes in the order they were favourited rather than their row order. Unfavouriting
 * from this screen changes the icon but keeps the row until the screen is reopened, because the
 * list is read only once.
 */
package com.example.myquotesonline;

import static com.example.myquotesonline.ContentActivityTest.LIFE_1;
import static com.example.myquotesonline.ContentActivityTest.LIFE_6;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myquotesonline.activity.FavoritesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.setUp();
    }

    static RecyclerView openFavorites() {
        return Robolectric.setupActivity(FavoritesActivity.class).findViewById(R.id.recyclerView);
    }

    @Test
    public void listsFavouritesInTheOrderSavedUntilOneIsUnfavourited() {
        assertEquals(Collections.emptyList(), StandIn.rowTexts(openFavorites(), R.id.contentText));

        RecyclerView life = ContentActivityTest.openCategory("1", "Life");
        // Row 2 is favourited before row 0, so the save order (LIFE_6, LIFE_1) differs from the
        // row order.
        StandIn.row(life, 2, R.id.Fav).performClick();
        StandIn.row(life, 0, R.id.Fav).performClick();

        RecyclerView favorites = openFavorites();
        assertEquals(Arrays.asList(LIFE_6, LIFE_1), StandIn.rowTexts(favorites, R.id.contentText));
        assertEquals(R.drawable.ic_favorites, ContentActivityTest.favIcon(favorites, 0));
        StandIn.row(favorites, 0, R.id.Fav).performClick();
        assertEquals(R.drawable.ic_favorite_outline, ContentActivityTest.favIcon(favorites, 0));
        // Both rows are still shown after unfavouriting; only a newly opened screen drops the
        // removed one.
        assertEquals(2, favorites.getChildCount());

        assertEquals(Collections.singletonList(LIFE_1), StandIn.rowTexts(openFavorites(), R.id.contentText));
    }
}
