/*
 * Keeps favourite quotes in one local SQLite table with an autoincrement id, a position and the
 * text. Each public method opens the database, runs one statement and closes the database through
 * try-with-resources, so no connection is kept between calls. Because matching is on the exact
 * text, every row with the same text is found or removed together. Reads sort by id.
 */
package com.example.myquotesonline.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourite quotes, kept in SQLite on the device. A favourite is found and deleted by its
 * text; the row position it was saved from is only stored beside it.
 */
public class DbHandler extends SQLiteOpenHelper {
    private static final String DB_NAME = "favorites.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_FAVORITES = "favorites";
    private static final String KEY_ID = "id";
    private static final String KEY_POSITION = "position";
    private static final String KEY_QUOTE = "quote";

    public DbHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so ordering by id gives insertion order even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_POSITION + " TEXT, " + KEY_QUOTE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every favourite and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        onCreate(db);
    }

    public void addNewfavorite(String position, String quote) {
        ContentValues values = new ContentValues();
        values.put(KEY_POSITION, position);
        values.put(KEY_QUOTE, quote);
        // Nothing checks for duplicates, so saving the same text twice gives two rows.
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insert(TABLE_FAVORITES, null, values);
        }
    }

    /**
     * The "?" argument is bound rather than spliced into the SQL, so texts with apostrophes or
     * double quotes still match. The match is exact: "Sec" does not find "Second".
     */
    public boolean CheckIsFavData(String quote) {
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(TABLE_FAVORITES, new String[]{KEY_ID}, KEY_QUOTE + " = ?",
                     new String[]{quote}, null, null, null)) {
            // moveToFirst is true only when at least one row matched.
            return cursor.moveToFirst();
        }
    }

    public void DeleteFavString(String quote) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // Removes every row with this exact text, duplicates included; if no row matches,
            // nothing is deleted.
            db.delete(TABLE_FAVORITES, KEY_QUOTE + " = ?", new String[]{quote});
        }
    }

    /**
     * The saved texts, in the order they were saved.
     */
    public ArrayList<String> getFavorites() {
        ArrayList<String> favorites = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(TABLE_FAVORITES, new String[]{KEY_QUOTE}, null, null, null, null,
                     KEY_ID)) {
            while (cursor.moveToNext()) {
                // Index 0 is the quote column, the only one selected.
                favorites.add(cursor.getString(0));
            }
        }
        return favorites;
    }
}
