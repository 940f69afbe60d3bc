/*
 * Shows the quotes of one category. onCreate reads the "category" id and "name" extras from the
 * starting intent and titles the screen with the name. It then gives ContentAdapter an empty list,
 * and a MainActivity.JsonArrayTask fetches contentUrl with the id as a query parameter and fills
 * the list on the main thread. The screen reuses the activity_main layout for its RecyclerView.
 */
package com.example.myquotesonline.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myquotesonline.Config;
import com.example.myquotesonline.MainActivity;
import com.example.myquotesonline.R;
import com.example.myquotesonline.adapter.ContentAdapter;
import com.example.myquotesonline.model.content;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the quotes of the category whose id (a String) and name CategoryAdapter hands on.
 */
public class ContentActivity extends AppCompatActivity {
    ArrayList<content> contentList = new ArrayList<>();
    ContentAdapter contentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras; a null Bundle would throw here.
        String categoryId = extras.getString("category");
        setTitle(extras.getString("name"));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new ContentAdapter(this, contentList, this);
        recyclerView.setAdapter(contentAdapter);

        // Example: id "1" gives contentUrl + "?category=1".
        new MainActivity.JsonArrayTask(Config.contentUrl + "?category=" + categoryId, array -> {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Each object needs int "id" and "category" and a string "quotes". A missing key
                // ends the loop through JSONException; rows added before it stay in the list but
                // are not announced to the adapter.
                contentList.add(new content(item.getInt("id"), item.getInt("category"),
                        item.getString("quotes")));
            }
            contentAdapter.notifyDataSetChanged();
        }).execute();
    }
}
