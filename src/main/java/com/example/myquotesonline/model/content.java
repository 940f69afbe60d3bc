/*
 * Immutable holder for one quote row: its id, its category id and its text. Only the text has a
 * getter.
 */
package com.example.myquotesonline.model;

/**
 * One quote of a category as the server lists it.
 */
public class content {
    private final int id;
    private final int category;
    private final String quotes;

    public content(int id, int category, String quotes) {
        this.id = id;
        this.category = category;
        this.quotes = quotes;
    }

    public String getQuotes() {
        return quotes;
    }
}
