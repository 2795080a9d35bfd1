/*
 * Shows recording files in a RecyclerView and filters them by name. list holds what is displayed
 * and listFilter holds the full set; both start as the same object, and the filter rebuilds list
 * from listFilter on each query. Row taps and the more icon are passed to a RecordingListener, and
 * each published filter result is announced by broadcast.
 */
package com.melrerex.drumpad.simpledrum.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.listener.RecordingListener;

import java.io.File;
import java.util.ArrayList;

public class RecordingAdapter extends RecyclerView.Adapter<RecordingAdapter.ViewHolder> implements Filterable {
    /**
     * Files currently displayed; getItemCount and onBindViewHolder read it, and the filter
     * replaces it.
     */
    public ArrayList<File> list;
    /**
     * Unfiltered source for every query; only the constructor and setList change it.
     */
    private ArrayList<File> listFilter;
    RecordingListener recordingListener;
    Context mContext;

    public RecordingAdapter(Context mContext,ArrayList<File> list, RecordingListener recordingListener) {
        this.list = list;
        this.recordingListener = recordingListener;
        this.listFilter = list;
        this.mContext = mContext;
    }

    /**
     * Points both lists at the new data, so any earlier filter is dropped.
     */
    public void setList(ArrayList<File> list) {
        this.list = list;
        this.listFilter = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecordingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordingAdapter.ViewHolder holder, int position) {
        final File file = list.get(position);
        holder.tvName.setText(file.getName());

        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordingListener.onPlayClicked(file);
            }
        });

        // Passes the icon view and the bound position so the listener can act on that row.
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordingListener.onMoreClicked(file, holder.ivMore, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive substring test on the file name. For example,
                // query "SN" keeps "Snare.wav" and drops "kick.wav", leaving one item. An empty
                // query restores the whole unfiltered list. This runs on a worker thread, so the
                // result is only handed to publishResults, which swaps list on the UI thread.
                String query = charSequence.toString();
                ArrayList<File> result;
                if (query.isEmpty()) {
                    result = listFilter;
                } else {
                    Log.d("TAG", "onTextChanged: 2: " + query.toLowerCase());

                    ArrayList<File> listFilter2 = new ArrayList<>();
                    for (File data : listFilter) {
                        Log.d("TAG", "onTextChanged: 3: " + data.getName().toLowerCase());
                        if (data.getName().toLowerCase().contains(query.toLowerCase())){
                            listFilter2.add(data);
                        }
                    }
                    result = listFilter2;
                    Log.d("TAG", "onTextChanged: 4: "+result.size());
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // After swapping in the result, sends an ACTIVITY_ACTION broadcast whose
                // listRecord extra is the number of matches (0 when nothing matched), so a
                // receiver can react to the count.
                list = (ArrayList<File>) filterResults.values;
                notifyDataSetChanged();
                Intent intent = new Intent("ACTIVITY_ACTION");
                intent.putExtra("listRecord", list.size());
                mContext.sendBroadcast(intent);
            }
        };
    }

    /**
     * Caches the row, name and more-icon views, looked up once from item_recording.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;
        TextView tvName;
        ImageView ivMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            tvName = itemView.findViewById(R.id.tv_name);
            ivMore = itemView.findViewById(R.id.iv_more);
        }
    }
}
