/*
 * Immutable holder for one category's numeric id and display name, built from each JSON object
 * MainActivity reads.
 */
package com.example.myquotesonline.model;

/**
 * One category as the server lists it.
 */
public class category {
    private final int id;
    private final String name;

    public category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
