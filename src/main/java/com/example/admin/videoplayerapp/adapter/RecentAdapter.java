/*
 * Feeds a ListView with recently played videos, each showing a Glide thumbnail loaded from the
 * file path, the title, the duration and a 1-based number. Rows are recycled through a holder kept
 * in the view tag, the same way as in FolderListViewAdapter. The duration is shown as the stored
 * string, with no formatting here.
 */
package com.example.admin.videoplayerapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.videoplayerapp.R;

import java.util.ArrayList;

public class RecentAdapter extends BaseAdapter {

    Context context;
    ArrayList<Video> arrayList = new ArrayList<>();

    public RecentAdapter(Activity activity, ArrayList<Video> arrayList) {
        this.context = activity;
        // The caller's list is used by reference, not copied.
        this.arrayList = arrayList;


    }



    @Override
    public int getCount() {
        return arrayList.size();

    }

    @Override
    public Object getItem(int arg0) {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView=convertView;
        // A row is inflated and its views looked up only when no recycled view is supplied;
        // otherwise the holder is read back from the tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            LayoutInflater inflater=LayoutInflater.from(context);

            rowView=inflater.inflate(R.layout.recent_videolist_adapter_item,parent,false);

            holder.imageView_video_thumb =  rowView.findViewById(R.id.imageview_thumn);
            holder.txt_video_title =  rowView.findViewById(R.id.txt_video_title);
            holder.txt_video_duration =  rowView.findViewById(R.id.txt_video_duration);
            holder.text_pos =  rowView.findViewById(R.id.text_pos);


            rowView.setTag(holder);
        } else {
            holder=(ViewHolder)rowView.getTag();
        }
        // Glide decodes a preview from the video file at the path; loading into a reused ImageView
        // replaces any earlier request for that view.
        Glide.with(context).load(arrayList.get(position).getPath()).into(holder.imageView_video_thumb);

        holder.txt_video_title.setText(arrayList.get(position).getTitle());
        // Duration text is set as stored, so its format depends on what the Video holds.
        holder.txt_video_duration.setText(arrayList.get(position).getDuration());
        holder.text_pos.setText(String.valueOf(position + 1));

        return rowView;
    }



    private class ViewHolder {
        private ImageView imageView_video_thumb;
        private TextView txt_video_title;
        private TextView txt_video_size,
                txt_video_duration, text_pos;


    }

}
