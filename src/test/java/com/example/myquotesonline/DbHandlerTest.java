/*
 * Exercises DbHandler directly. Three saves, two of them with the same position, come back in save
 * order. Lookup is by exact text, so a prefix does not match. Deleting one text leaves the others
 * in place and in order. The first text holds both kinds of quote character, which checks that
 * argument binding keeps them intact.
 */
package com.example.myquotesonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.myquotesonline.sqlite.DbHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DbHandlerTest {

    @Test
    public void favouritesAreKeptFoundAndDeletedByTextInTheOrderSaved() {
        DbHandler database = new DbHandler(RuntimeEnvironment.getApplication());
        database.addNewfavorite("0", "It's \"quoted\"");
        database.addNewfavorite("0", "Second");
        database.addNewfavorite("3", "Third");
        assertEquals(Arrays.asList("It's \"quoted\"", "Second", "Third"), database.getFavorites());
        assertTrue(database.CheckIsFavData("It's \"quoted\""));
        assertFalse(database.CheckIsFavData("Sec"));

        database.DeleteFavString("It's \"quoted\"");
        assertFalse(database.CheckIsFavData("It's \"quoted\""));
        assertTrue(database.CheckIsFavData("Second"));
        assertEquals(Arrays.asList("Second", "Third"), database.getFavorites());
    }
}
