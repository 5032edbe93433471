/*
 * Shows one card per folder with its name and video count in a RecyclerView, and narrows the cards
 * by a case-insensitive name search. The constructor keeps the caller's list as the live list that
 * is drawn and counted, and copies it into a second list that filter rebuilds from. Each bind
 * posts its view lookups to a Runnable, and the listeners it attaches capture the bound position.
 * Tapping a card goes through InterAd.displayInterstitial, whose callback opens ListActivity with
 * that position and then finishes the host. The menu icon opens an info dialog with the folder's
 * name and path.
 */
package com.example.admin.videoplayerapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.videoplayerapp.R;
import com.example.admin.videoplayerapp.ui.ListActivity;
import com.example.admin.videoplayerapp.utils.InterAd;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterFolder extends RecyclerView.Adapter<AdapterFolder.ViewHolder> {
    private Context context;
    /**
     * Unfiltered snapshot filled once in the constructor; filter only reads it, so an empty query
     * can bring back every original folder.
     */
    private ArrayList<FolderItem> arrayList = new ArrayList<>();
    /**
     * Same list object the caller passed in, not a copy, so the clear and refill in filter also
     * change the caller's list.
     */
    private ArrayList<FolderItem> mArrayList;

    /**
     * Row views are shared fields reassigned on every bind, so after a bind they point at the
     * views of the most recently bound row only.
     */
    private TextView tvTitle, tvTime;
    private ImageView opmenu;
    private Utilities utils = new Utilities();
    private LinearLayout cardView;


    /**
     * context must be an Activity, because the card callback casts it to Activity to finish it
     * after starting ListActivity.
     */
    public AdapterFolder(Context context, ArrayList<FolderItem> arrayList) {
        this.context = context;
        this.mArrayList = arrayList;

        this.arrayList.addAll(mArrayList);
        if (!InterAd.isInternetOn(context))
            InterAd.alert(context);
        else
            InterAd.getInstance().loadintertialads(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Lookup and binding run later on the main looper rather than inside this call, so a row
        // can briefly show stale content from its previous use.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                cardView = viewHolder.itemView.findViewById(R.id.cardView);
                tvTitle = viewHolder.itemView.findViewById(R.id.tvVideoTitle);
                tvTime = viewHolder.itemView.findViewById(R.id.tvVideoTime);
                opmenu = viewHolder.itemView.findViewById(R.id.opmenu);

                // position is the index captured at bind time and is read from the live, possibly
                // filtered, list.
                FolderItem video = mArrayList.get(position);
                tvTitle.setText(video.getname());
                tvTime.setText(video.videoList.size() + "  Videos");

                cardView.setOnClickListener(new CardClickListener());
                opmenu.setOnClickListener(new OpMenuClickListener());
            }

            class CardClickListener implements View.OnClickListener {
                @Override
                public void onClick(View view) {
                    InterAd.getInstance().displayInterstitial(context, new InterAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent intent = new Intent(context, ListActivity.class);
                            // ListActivity receives the index within the list as currently shown,
                            // which after a search is the index among the matching folders.
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                    });

                }
            }

            class OpMenuClickListener implements View.OnClickListener {

                @Override
                public void onClick(View view) {
                    new LovelyInfoDialog(context)
                            .setTopColorRes(R.color.colorPrimary)
                            .setIcon(R.drawable.ic_info_outline_black_24dp)
                            .setTitle(R.string.info_title)
                            .setMessage("Folder Name :" + mArrayList.get(position).getname() + "\nFolder Path   :" + mArrayList.get(position).getPath())
                            .show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Lower-cases the query and each folder name with the default locale and keeps names that
     * contain the query; for example "Cam" becomes "cam" and keeps "Camera" and "WebCam" but not
     * "Downloads". An empty query restores the full snapshot, and notifyDataSetChanged redraws
     * every row.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mArrayList.clear();
        if (charText.length() == 0) {
            mArrayList.addAll(arrayList);
        } else {
            for (FolderItem wp : arrayList) {
                if (wp.getname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mArrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);

        }
    }

}
