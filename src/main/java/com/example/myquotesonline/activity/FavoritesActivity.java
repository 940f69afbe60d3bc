/*
 * Shows the favourites stored by DbHandler, reusing the activity_main layout. The list is read
 * once in onCreate and handed to FavAdapter, so it reflects the database as it was when the screen
 * was created. Reopening the screen picks up later changes.
 */
package com.example.myquotesonline.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myquotesonline.R;
import com.example.myquotesonline.adapter.FavAdapter;
import com.example.myquotesonline.sqlite.DbHandler;

/**
 * Lists the saved favourites, read afresh each time the screen opens.
 */
public class FavoritesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getFavorites runs on the main thread and returns the texts in save order; an empty table
        // gives an empty list.
        recyclerView.setAdapter(new FavAdapter(this, new DbHandler(this).getFavorites()));
    }
}
