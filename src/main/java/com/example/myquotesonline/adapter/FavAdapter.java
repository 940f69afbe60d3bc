/*
 * Shows favorite quotes, held as plain strings, in the same items_view row layout. Each row offers
 * copy, chooser share, share to one fixed app package, and a favorite toggle, all keyed on the
 * quote text. One DbHandler is created on each bind, and both the initial icon check and the
 * toggle listener use it. Toggling a favorite off only changes the icon: the string stays in
 * favList and on screen until that list is changed and the adapter is notified.
 */
package com.example.myquotesonline.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myquotesonline.R;
import com.example.myquotesonline.sqlite.DbHandler;

import java.util.ArrayList;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.MyViewHolder> {
    /**
     * Held by reference. getItemCount and onBindViewHolder read it live, so it must not shrink
     * without notifying the adapter, or get(position) can go out of range.
     */
    private ArrayList<String> favList;
    private Context mContext;

    /**
     * A non-static inner class, so each holder keeps a reference to this adapter. It caches the
     * text view and the four icon buttons of one row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView copy, share, fav, whatsappShare;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.contentText);
            copy = view.findViewById(R.id.Copy);
            share = view.findViewById(R.id.Share);
            fav = view.findViewById(R.id.Fav);
            whatsappShare = view.findViewById(R.id.ShareWhatsapp);
        }
    }


    public FavAdapter(Context context, ArrayList<String> favList) {
        this.mContext = context;
        this.favList = favList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String facts = favList.get(position);
        holder.title.setText(facts);
        // Captured by the toggle listener below, so the check and the toggle of this row go
        // through the same instance.
        final DbHandler database = new DbHandler(mContext);
        // Both branches set the icon, so a recycled row never keeps the previous quote's favorite
        // state.
        if (database.CheckIsFavData(facts)) {
            holder.fav.setImageResource(R.drawable.ic_favorites);
        } else {
            holder.fav.setImageResource(R.drawable.ic_favorite_outline);
        }

        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", facts);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(view.getContext(), R.string.Copied, Toast.LENGTH_SHORT).show();
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, facts);
                // No NEW_TASK flag is added here, so the chooser starts from mContext exactly as
                // passed to the constructor.
                mContext.startActivity(Intent.createChooser(sharingIntent,"share"));
            }
        });
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the quote text. If CheckIsFavData finds it, DeleteFavString runs;
                // otherwise addNewfavorite runs. The icon then comes from a fresh CheckIsFavData
                // call, so it matches the database after the write.
                if (database.CheckIsFavData(facts)) {
                    database.DeleteFavString(facts);
                    if (database.CheckIsFavData(facts)) {
                        holder.fav.setImageResource(R.drawable.ic_favorites);
                    } else {
                        holder.fav.setImageResource(R.drawable.ic_favorite_outline);
                    }
                } else {
                    // The bind-time position goes in as text; for example, the first favorite row
                    // passes "0" with its quote.
                    database.addNewfavorite(String.valueOf(position), facts);
                    if (database.CheckIsFavData(facts)) {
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
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // setPackage limits the send to one app. If that app is missing, startActivity
                // throws ActivityNotFoundException, which the catch turns into a long toast.
                sharingIntent.setPackage("com.whatsapp");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, facts);
                try {
                    mContext.startActivity(sharingIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(mContext, mContext.getString(R.string.no_whatsapp), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the live size of favList, so an empty list shows no rows.
        return favList.size();
    }
}
