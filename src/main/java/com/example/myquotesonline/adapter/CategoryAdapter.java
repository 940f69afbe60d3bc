/*
 * Shows each category's name in a RecyclerView row and, when a row is tapped, opens
 * ContentActivity with that category's id and name in the extras. The adapter keeps the list it
 * was given by reference, and getItemCount reads its size on each call, so changes to that list
 * appear only after the adapter is notified.
 */
package com.example.myquotesonline.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myquotesonline.R;
import com.example.myquotesonline.activity.ContentActivity;
import com.example.myquotesonline.model.category;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.categoryAdapterViewHolder> {

    Context context;
    ArrayList<category> categoryList;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    View view;

    public CategoryAdapter(Context context, ArrayList<category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public categoryAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false);
        return new categoryAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(categoryAdapterViewHolder holder, int position) {
        final category data = categoryList.get(position);
        int id = data.getId();
        String name = data.getName();
        holder.nameView.setText(name);
        // id and name are captured at bind time, and a recycled holder gets a new listener on each
        // bind, so a tap always opens the row currently shown.
        holder.linearBtn.setOnClickListener(v -> {
            final Bundle bundle = new Bundle();
            // The id is stored as a String, so the receiving screen must read it with getString;
            // for example, id 7 is sent as "7".
            bundle.putString("category", String.valueOf(id));
            bundle.putString("name", name);
            Intent intent = new Intent(context.getApplicationContext(), ContentActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Looks up the name text and the clickable layout once per inflated row, so binding does not
     * repeat findViewById.
     */
    public static class categoryAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        LinearLayout linearBtn;

        public categoryAdapterViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.listitemTextView1);
            linearBtn = itemView.findViewById(R.id.linear_btn);
        }
    }
}
