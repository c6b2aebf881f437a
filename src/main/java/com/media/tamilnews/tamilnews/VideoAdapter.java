/*
 * Shows a searchable grid of videos, each with a name and a thumbnail loaded by Glide, and opens
 * MusicExoplayer for the tapped one. The adapter keeps two lists: the full source list, and the
 * list currently shown. getFilter replaces the shown list with the matches for a query, and a bind
 * or tap always reads the shown list. The constructor accepts only a MusicTv activity as its
 * context.
 */
package com.media.tamilnews.tamilnews;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.tamilnews.tamilnews.YoutubeVideo.VideoDatail;

import java.util.ArrayList;
import java.util.List;

class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> implements Filterable {

    private List<VideoDatail> mArrayList;
    /**
     * Starts as the same list object as mArrayList. After a non-empty query it is a new list of
     * matches, and an empty query points it back at mArrayList.
     */
    private List<VideoDatail> mFilteredList;
    private Context context;

    VideoAdapter(List<VideoDatail> mArrayList, MusicTv context) {
        this.mArrayList = mArrayList;
        this.mFilteredList = mArrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_tv_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.textView.setText(mFilteredList.get(i).getName());
        // The placeholder drawable is shown until the thumbnail from getImg() loads into the image
        // view.
        Glide.with(context).load(mFilteredList.get(i).getImg()).placeholder(R.drawable.newslogo_waterfall_img).into(viewHolder.imageView);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is paused before the new activity starts, so its audio does not
                // overlap the video.
                stopNotification();
                Intent intent = new Intent(context, MusicExoplayer.class);
                // The position is the one captured at bind time in the filtered list. If a filter
                // runs afterwards without a rebind, this could read a different or missing entry.
                intent.putExtra("video",mFilteredList.get(i).getVideo());
                intent.putExtra("title",mFilteredList.get(i).getName());
                intent.putExtra("image",mFilteredList.get(i).getImg());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Otherwise it keeps names containing the
                // query, ignoring case, in their original order; "news" matches "Evening News".
                // This runs on a worker thread, so the shown list is replaced only in publishResults.
                String charString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    filterResults.values = mArrayList;
                } else {
                    List<VideoDatail> filteredList = new ArrayList<>();
                    for (VideoDatail androidVersion : mArrayList) {
                        if (androidVersion.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(androidVersion);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping the shown list happens here on the main thread, and
                // notifyDataSetChanged redraws every item, because no per-item diff is computed.
                mFilteredList = (List<VideoDatail>) results.values;
                notifyDataSetChanged();
            }
        };
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after super(view) has set itemView, so the lookups find the
         * inflated layout's views.
         */
        TextView textView = itemView.findViewById(R.id.txtview);
        ImageView imageView = itemView.findViewById(R.id.imageview);
        public ViewHolder(View view) {
            super(view);
        }
    }

    private void stopNotification() {
        AudioPlayerManager.getSharedInstance(context).pausePlayer();
    }
}
