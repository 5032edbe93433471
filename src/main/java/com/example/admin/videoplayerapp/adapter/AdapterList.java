/*
 * Lists the videos of one folder in a RecyclerView, with each row showing a 1-based number, title,
 * formatted duration and a thumbnail that ImageLoader loads by video id. Like AdapterFolder, it
 * keeps the caller's list as the live list and a constructor-time copy for filter. Tapping a row
 * records the video in DatabaseHelper's recent table and opens PlayerActivity with the position
 * and the whole live list in a bundle. It then advances a counter kept in PreferencesUtils that
 * decides when an interstitial is requested. The row menu opens a dialog with info and delete
 * actions; a confirmed delete removes the file's MediaStore entry and drops the item from the
 * folder's entry in Main2Activity.folderList.
 */
package com.example.admin.videoplayerapp.adapter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.videoplayerapp.R;
import com.example.admin.videoplayerapp.database.DatabaseHelper;
import com.example.admin.videoplayerapp.lazy.ImageLoader;
import com.example.admin.videoplayerapp.tokenData.PreferencesUtils;
import com.example.admin.videoplayerapp.ui.Main2Activity;
import com.example.admin.videoplayerapp.ui.PlayerActivity;
import com.example.admin.videoplayerapp.utils.InterAd;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AdapterList extends RecyclerView.Adapter<AdapterList.ViewHolder>
{

    private final String TAG = "tag";
    private Context context;
    /**
     * Shared row views, overwritten on every bind, so they only refer to the last bound row.
     */
    private TextView tvTitle, tvTime,text_pos;
    /**
     * Actions of the row menu dialog, reassigned each time a menu is opened.
     */
    RelativeLayout info, delete;

    ImageLoader imageLoader;
    private ArrayList<Video> arrayList = new ArrayList<>();
    private ArrayList<Video> mArrayList = new ArrayList<>();
    private ImageView ivImage,opmenu;
    private Utilities utils = new Utilities();
    private RelativeLayout cardView;
    DatabaseHelper db;
    private ImageView option_menu;
    /**
     * Index into Main2Activity.folderList of the folder shown here; a confirmed delete uses it to
     * re-point the live list at that folder's videoList.
     */
    int currentIndex;
    private ArrayList<String> mDataset;


    public AdapterList(Context context, ArrayList<Video> arrayList,int pos) {
        this.context = context;
        this.currentIndex=pos;
        // Kept by reference, so filter clears and refills the caller's list.
        this.mArrayList = arrayList;
        imageLoader = new ImageLoader(context, 50, false);

        // Snapshot taken before any filtering, so an empty query restores all videos that were
        // passed in.
        this.arrayList.addAll(mArrayList);
        db = new DatabaseHelper(context);
        if (!InterAd.isInternetOn(context))
            InterAd.alert(context);
        else
            InterAd.getInstance().loadintertialads(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_video_list_adapter_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
        // Binding is deferred to the main looper; the listener classes below capture the bind-time
        // position.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                cardView = viewHolder.itemView.findViewById(R.id.cardView);
                tvTitle = viewHolder.itemView.findViewById(R.id.tvVideoTitle);
                tvTime = viewHolder.itemView.findViewById(R.id.tvVideoTime);
                text_pos = viewHolder.itemView.findViewById(R.id.text_pos);
                ivImage = viewHolder.itemView.findViewById(R.id.lvVideoImage);
                opmenu = viewHolder.itemView.findViewById(R.id.opmenu);

                Video video = mArrayList.get(position);
                tvTitle.setText(video.getTitle());
                // Row numbers start at 1, so position 0 shows "1".
                text_pos.setText(String.valueOf(position+1));
                // Duration is stored as a millisecond string, and Long.parseLong throws on null or
                // non-numeric text; for example "125000" is shown as "2:05".
                tvTime.setText(utils.milliSecondsToTimer(Long.parseLong(video.getDuration())));
                if (ivImage != null) {
                    // A thumbnail is requested only when the inflated layout actually contains the
                    // lvVideoImage view.
                    imageLoader.DisplayImage(video.getId(), ivImage);
                }
                cardView.setOnClickListener(new VideoClickListener());
                opmenu.setOnClickListener(new DeleteMenuClickListener());
            }

            class VideoClickListener implements View.OnClickListener
            {

                @Override
                public void onClick(View view)
                {
                    ArrayList<Video> allRecent;
                    String url;
                    if (position==3 || position==7){
                         allRecent = db.getAllRecent();
                         url = mArrayList.get(position).getPath();
                    }else{
                         allRecent = db.getAllRecent();
                         url = mArrayList.get(position).getPath();
                    }
                    Integer flag = 0;
                    for (int i = 0; i < allRecent.size(); i++) {
                        if (url.equals(allRecent.get(i).getPath())) {
                            flag = 1;
                            break;
                        }
                    }
                    // Parsed again here for the recent entry; the same string format is required
                    // as for the row text.
                    Long time =Long.parseLong(mArrayList.get(position).getDuration());

                    // The recent entry stores the duration as mm:ss with minutes not wrapped at
                    // 60. For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so
                    // "02:05", while 3725000 ms gives "62:05".
                    db.addRecent(mArrayList.get(position).getPath(),mArrayList.get(position).getTitle(),
                            String.format("%02d:%02d" ,
                                    TimeUnit.MILLISECONDS.toMinutes(time),
                                    TimeUnit.MILLISECONDS.toSeconds(time) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.setAction(Main2Activity.ACTION_FOLDER);
                    intent.putExtra("position", position);
                    Bundle args = new Bundle();
                    // Sends the live list, so after a search the player gets only the matching
                    // videos and position indexes into that subset.
                    args.putSerializable("ARRAYLIST",mArrayList);
                    intent.putExtra("BUNDLE",args);
                    context.startActivity(intent);
                    // Counter cycle: at 0 an interstitial is requested and the counter becomes 1
                    // only inside its callback; below randomClick it goes up by one; at exactly
                    // randomClick it resets to 0. If randomClick were 3, the counter would run 0,
                    // 1, 2, 3, 0, so an ad is attempted on every fourth tap. A value above
                    // randomClick matches no branch and stays unchanged.
                    int clickcounter = PreferencesUtils.getCounter(context);
                    if (clickcounter == 0)
                    {
                        InterAd.getInstance().displayInterstitial(context, new InterAd.MyCallback() {
                            @Override
                            public void callbackCall() {
                                PreferencesUtils.setCounter(context,clickcounter + 1);
                            }
                        });
                    }
                    else if (clickcounter < PreferencesUtils.randomClick)
                    {
                        PreferencesUtils.setCounter(context,clickcounter + 1);
                    }
                    else if (clickcounter == PreferencesUtils.randomClick)
                    {
                        PreferencesUtils.setCounter(context,0);
                    }
                }
            }

            class DeleteMenuClickListener implements View.OnClickListener {


                @Override
                public void onClick(View v) {
                    // Custom title-less dialog whose layout must provide the info and delete views
                    // looked up below.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_imageview);

                    info = dialog.findViewById(R.id.info);
                    delete= dialog.findViewById(R.id.delete);

                    dialog.show();


                    info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new LovelyInfoDialog(context)
                                    .setTopColorRes(R.color.colorPrimary)
                                    .setIcon(R.drawable.ic_info_outline_black_24dp)
                                    .setTitle(R.string.info_title)
                                    .setMessage("Video Name :" + mArrayList.get(position).getTitle() + "\nVideo Path   :" + mArrayList.get(position).getPath())
                                    .show();
                            // The small menu dialog closes once the info dialog is shown.
                            dialog.dismiss();
                        }
                    });


                    //Button for delete Video

                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {

                            // The menu closes before the YES/NO confirmation appears, so only the
                            // confirmation stays on screen.
                            dialog.dismiss();
                            AlertDialog.Builder alert_delete=new AlertDialog.Builder(context);
                            alert_delete.setTitle("Alert!!");
                            alert_delete.setMessage("Are you sure to delete record");
                            alert_delete.setPositiveButton("YES", new ConfirmDeleteListener());
                            alert_delete.setNegativeButton("NO", new CancelDeleteListener());
                            alert_delete.show();

                        }

                        class ConfirmDeleteListener implements DialogInterface.OnClickListener {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Removes the MediaStore entry for the file's path before the list
                                // is changed, while position still refers to the video that was
                                // tapped.
                                delete(context, new File(mArrayList.get(position).getPath()));
                                dialog.dismiss();
                                // From here on, the live list is the folder's shared list in
                                // Main2Activity.folderList instead of the list passed in, so this
                                // removal and any later filter act on that shared entry.
                                mArrayList = Main2Activity.folderList.get(currentIndex).videoList;
                                    mArrayList.remove(position);
                                // A full refresh rebinds every row, so the remaining rows capture
                                // their new positions.
                                notifyDataSetChanged();
                            }
                        }

                        class CancelDeleteListener implements DialogInterface.OnClickListener{
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                    });

                }
            }


        });
    }

    @Override
    public int getItemCount()
    {
        return mArrayList.size();
    }


    /**
     * Same search as AdapterFolder.filter but matched against video titles; an empty query
     * restores every video from the snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mArrayList.clear();
        if (charText.length() == 0) {
            mArrayList.addAll(arrayList);
        } else {
            for (Video wp : arrayList) {
                if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mArrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {

        ViewHolder(View itemView)
        {
            super(itemView);
        }
    }


    /**
     * Deletes rows of the external Files collection whose DATA column equals the file's absolute
     * path. The delete is issued again if the file still exists afterwards. Returns whether the
     * file is gone from disk after these calls.
     */
    public boolean delete(Context context, final File file) {
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{
                file.getAbsolutePath()
        };
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        // delete from media store
        contentResolver.delete(filesUri, where, selectionArgs);

        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        return !file.exists();
    }
}
