/*
 * Displays the single quote passed in the "textFact" extra. If the extra is absent, getStringExtra
 * returns null and the text view shows nothing.
 */
package com.example.myquotesonline.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myquotesonline.R;

/**
 * Shows one quote, the extra "textFact", in the view that ContentAdapter's shared-element
 * transition names "textTransition".
 */
public class ViewQuoteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_quote);

        TextView quoteText = findViewById(R.id.quoteText);
        quoteText.setText(getIntent().getStringExtra("textFact"));
    }
}
