/*
 * Feeds a ListView with folder rows, each showing the folder name, a 1-based row number and the
 * number of videos in it. getView inflates a row only when no recycled view is given and caches
 * its TextViews in a holder stored as the row's tag, so reused rows skip the view lookups. The
 * list passed in is used directly, not copied.
 */
package com.example.admin.videoplayerapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.videoplayerapp.R;

import java.util.ArrayList;

public class FolderListViewAdapter extends BaseAdapter {

    ArrayList<FolderItem> arrayList = new ArrayList<>();

    Context context;



    public FolderListViewAdapter(Activity activity, ArrayList<FolderItem> arrayList) {

        // Kept by reference; changes the caller makes to this list appear once the adapter is
        // notified.
        this.arrayList = arrayList;

        this.context = activity;





    }

    @Override

    public int getCount() {

        return arrayList.size();



    }



    @Override

    public Object getItem(int position) {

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
        // A new row and holder are created only when the ListView has no recycled view to offer.
        if (convertView == null)

        {
            holder = new ViewHolder();

            LayoutInflater inflater=LayoutInflater.from(context);



            rowView=inflater.inflate(R.layout.folder_listview_adapter_items,parent,false);



            holder.txt_folder_name =  rowView.findViewById(R.id.txt_folder_name);

            holder.txt_video_count =  rowView.findViewById(R.id.txt_videos_count);
            holder.text_pos =  rowView.findViewById(R.id.text_pos);



            rowView.setTag(holder);

        }else {

            // A recycled row already carries its holder in the tag, so findViewById is not
            // repeated.
            holder=(ViewHolder)rowView.getTag();

        }

        FolderItem folderItem = arrayList.get(position);


        holder.txt_folder_name.setText(folderItem.getname());
        holder.text_pos.setText(String.valueOf(position + 1));


        // For example, a folder with 3 videos shows "3  Videos", with two spaces.
        holder.txt_video_count.setText(folderItem.videoList.size()+"  Videos");



        return rowView;

    }



    private class ViewHolder {

        TextView txt_folder_name,txt_video_count,text_pos;



    }



}
