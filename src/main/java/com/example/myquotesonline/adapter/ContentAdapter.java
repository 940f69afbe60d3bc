/*
 * Binds each quote to an items_view row with five actions. Tapping the text opens
 * ViewQuoteActivity with a shared-element transition. The icon buttons copy the quote to the
 * clipboard, share it through a chooser, share it to one fixed app package, and toggle a favorite
 * through DbHandler. The favorite icon is keyed on the quote text: it is set from CheckIsFavData
 * at bind time and read again after each toggle. The Activity passed in drives the scene
 * transition, while context serves the clipboard, database and toasts.
 */
package com.example.myquotesonline.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myquotesonline.R;
import com.example.myquotesonline.activity.ViewQuoteActivity;
import com.example.myquotesonline.model.content;
import com.example.myquotesonline.sqlite.DbHandler;

import java.util.ArrayList;

/**
 * ContentAdapter is a RecyclerView Adapter  (the ViewHolder that are used in our RecyclerView).
 */

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.contentAdapterViewHolder> {

    View view;
    private final Context context;
    /**
     * Held by reference, and getItemCount reads its size live, so edits to this list show only
     * after the adapter is notified.
     */
    ArrayList<content> contentList;
    /**
     * Needed for makeSceneTransitionAnimation and for starting ViewQuoteActivity, because a scene
     * transition animates from an Activity window.
     */
    Activity activity;

    public ContentAdapter(Context context, ArrayList<content> contentList, Activity activity) {
        this.context = context;
        this.contentList = contentList;
        this.activity = activity;
    }

    @Override
    public contentAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_view, parent, false);
        return new contentAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(contentAdapterViewHolder holder, final int position) {
        final content data = contentList.get(position);
        String quotes = data.getQuotes();
        holder.contentView.setText(quotes);
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("textFact", quotes);
                // position is the adapter position captured at bind time; for example, the third
                // row sends 2.
                bundle.putInt("position", position);
                Pair[] pairs = new Pair[1];
                // "textTransition" pairs this TextView with the view of the same transition name
                // in the opened screen, and the animation moves between those two views.
                pairs[0] = new Pair<View, String>(holder.contentView, "textTransition");
                Intent intent = new Intent(activity, ViewQuoteActivity.class);
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, pairs);
                intent.putExtras(bundle);
                activity.startActivity(intent, options.toBundle());
            }
        });
        // Both branches set the icon explicitly, because a recycled holder may still show the
        // previous row's favorite state.
        DbHandler database = new DbHandler(context);
        if (database.CheckIsFavData(String.valueOf(data.getQuotes()))) {
            holder.fav.setImageResource(R.drawable.ic_favorites);
        } else {
           holder.fav.setImageResource(R.drawable.ic_favorite_outline);
        }
        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clip label is "text" and the clip holds only the quote, so pasting yields
                // the raw quote string.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", data.getQuotes());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(view.getContext(), R.string.Copied, Toast.LENGTH_SHORT).show();
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareTxt = data.getQuotes();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK lets the chooser start even when the view's context is not an Activity.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, view.getContext().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
                // createChooser lists every app that accepts text/plain, with the app name as the
                // subject.
                view.getContext().startActivity(Intent.createChooser(sharingIntent,"share via:"));
            }
        });
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the quote text. If CheckIsFavData finds the quote, DeleteFavString
                // runs; otherwise addNewfavorite runs. Either way, the icon comes from a second
                // CheckIsFavData call made after the write, so it shows what the database reports,
                // not what the write was expected to do.
                DbHandler database = new DbHandler(context);
                if (database.CheckIsFavData(String.valueOf(data.getQuotes()))) {
                    database.DeleteFavString(data.getQuotes());
                    if (database.CheckIsFavData(String.valueOf(data.getQuotes()))) {
                        holder.fav.setImageResource(R.drawable.ic_favorites);
                    } else {
                        holder.fav.setImageResource(R.drawable.ic_favorite_outline);
                    }
                } else {
                    // The bind-time position goes in as a string; for example, row 4 is stored
                    // with "4" beside the quote.
                    database.addNewfavorite(String.valueOf(position), data.getQuotes());
                    if (database.CheckIsFavData(String.valueOf(data.getQuotes()))) {
                        holder.fav.setImageResource(R.drawable.ic_favorites);
                    } else {
                        holder.fav.setImageResource(R.drawable.ic_favorite_outline);
                    }
                }
            }
        });
        holder.whatsappShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody = data.getQuotes();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent.setType("text/plain");
                // setPackage limits the send to a single app. If that app is not installed,
                // startActivity throws ActivityNotFoundException, and the catch below turns that
                // into a toast.
                sharingIntent.setPackage("com.whatsapp");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                try {
                    // This starts from the application context, which is not an Activity, so it
                    // depends on the NEW_TASK flag added above.
                    context.getApplicationContext().startActivity(sharingIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, context.getString(R.string.no_whatsapp), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Caches the row's text view and four icon buttons once per inflated row, so binding only sets
     * text, icons and listeners.
     */
    public static class contentAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public ImageView fav, share, copy, whatsappShare;
        public RelativeLayout linearBtn;

        public contentAdapterViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.contentText);
            copy = itemView.findViewById(R.id.Copy);
            share = itemView.findViewById(R.id.Share);
            fav = itemView.findViewById(R.id.Fav);
            whatsappShare = itemView.findViewById(R.id.ShareWhatsapp);
            linearBtn = itemView.findViewById(R.id.lyt_parent);
        }
    }

}
