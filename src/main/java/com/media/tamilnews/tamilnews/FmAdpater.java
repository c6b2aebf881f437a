/*
 * Binds a list of radio stations to cells that show a title and an image, and filters them by
 * title. The constructor's list is kept as the full source, and a second reference holds what is
 * shown; both start as the same list, and the filter replaces only the shown one. When a network
 * connection is active, tapping a cell's image does several things in turn. It stops the current
 * audio player and saves the station JSON, the tapped position and the stream URL in the "Array"
 * preferences. It then hands the shown list to TVHelper, restarts ExoPlayerService for the new
 * title and opens FMCircleActivity with the station's details.
 */
package com.media.tamilnews.tamilnews;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FmAdpater extends RecyclerView.Adapter<FmAdpater.ViewHolder> implements Filterable {

    /**
     * Full station list. Filtering always reads from this list and never from the shown one, so a
     * shorter query can widen the results again.
     */
    private List<Details> mArrayList;
    /**
     * Stations currently shown. getItemCount, binding and the click handler all index into this
     * list, so positions follow the filtered order.
     */
    private List<Details> mFilteredList;
    private Context context;
    private String heaterTitle;
    private Permission permission;
    /**
     * Raw station JSON, written unchanged to preferences on each tap.
     */
    private String fmJson;

    /**
     * heaterTitle is only forwarded to FMCircleActivity. The permission callback is stored only
     * when it is non-null.
     */
    public FmAdpater(List<Details> mArrayList, Context context, String heaterTitle, String json, Permission permission) {
        this.mArrayList = mArrayList;
        this.mFilteredList = mArrayList;
        this.context = context;
        this.heaterTitle = heaterTitle;
        this.fmJson = json;
        if (permission != null)
            this.permission = permission;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell is inflated from music_tv_item without attaching it to the parent, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_tv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.textView.setText(mFilteredList.get(position).getRadioTitle());
        // The waterfall drawable shows while the station image loads.
        Glide.with(context).
                load(mFilteredList.get(position).getRadioImg()).
                placeholder(R.drawable.waterfall).into(holder.imageView);
        // The listener captures the bound position, so it is replaced on each rebind. With no
        // active connection only a toast appears, and nothing is stopped or started.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager connectivity_manager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo active_network_info = connectivity_manager.getActiveNetworkInfo();
                if (active_network_info != null && active_network_info.isConnected()) {
                    // Playback already running is stopped first. The service is also stopped and
                    // started again below, so that it starts with the new station's extras.
                    AudioPlayerManager.getSharedInstance(context).stopPlayer();
                    // The preferences receive the station JSON, the tapped index in the shown list
                    // and that station's stream URL. apply writes them asynchronously.
                    Constant.notification_pref = context.getSharedPreferences("Array", Context.MODE_PRIVATE);
                    if(Constant.notification_pref!=null) {
                        Constant.set_notification_permission = Constant.notification_pref.edit();
                        Constant.set_notification_permission.putString("arrayList", fmJson);
                        Constant.set_notification_permission.putInt("position",position);
                        Constant.set_notification_permission.putString("stream",mFilteredList.get(position).getRadioUrl());
                        Constant.set_notification_permission.apply();
                    }
                    // The shown list is shared here, which is the same order the stored position
                    // was taken from.
                    TVHelper.getSharedInstance().setmFilteredList(mFilteredList);
                    Intent intent = new Intent(context, ExoPlayerService.class);
                    context.stopService(intent);

                    Intent intent_service = new Intent(context, ExoPlayerService.class);
                    intent_service.putExtra("title", mFilteredList.get(position).getRadioTitle());
                    intent_service.putExtra("fmActivity", true);
                    context.startService(intent_service);
                    Intent intent1 = new Intent(context, FMCircleActivity.class);
                    // Under the "position" key the activity receives the station's id, not its
                    // list index.
                    intent1.putExtra("position", mFilteredList.get(position).getRadioId());
                    intent1.putExtra("title", mFilteredList.get(position).getRadioTitle());
                    intent1.putExtra("heaterTitle", heaterTitle);
                    intent1.putExtra("image", mFilteredList.get(position).getRadioImg());
                    intent1.putExtra("live", mFilteredList.get(position).getRadioUrl());
                    context.startActivity(intent1);

                }else{
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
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
                String charString = charSequence.toString();
                // An empty query restores the full list. Otherwise only stations whose title
                // contains the query, ignoring case, are kept. This runs on a worker thread, so
                // the shown list is replaced only in publishResults.
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    filterResults.values = mArrayList;
                } else {
                    ArrayList<Details> filteredList = new ArrayList<>();
                    for (Details androidVersion : mArrayList) {
                        // Both sides are lower-cased, so the query "FM" keeps a station titled
                        // "Hello fm".
                        if (androidVersion.getRadioTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(androidVersion);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // performFiltering always sets a List of Details, so this cast holds. The whole
                // list is redrawn rather than diffed.
                mFilteredList = (List<Details>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Callback for a permission check and request, implemented by FmHomeActivity.
     */
    public interface Permission {

        boolean checkCameraPermission();

        void requestPermission(int permisson);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder in field initialisers, which run after
         * super(itemView) has set itemView.
         */
        TextView textView = itemView.findViewById(R.id.txtview);
        ImageView imageView = itemView.findViewById(R.id.imageview);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
