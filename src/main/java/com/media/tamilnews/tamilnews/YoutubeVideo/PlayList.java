/*
 * Lists a YouTube channel's playlists and opens the chosen one in any app that views such links.
 * onCreateView builds the list with an inline adapter over the playlists field and then calls
 * load. load fetches the playlists through WebClient on a background thread and turns each into a
 * map of id, title, date and image. It hands the batch to the main thread, which appends it,
 * refreshes the adapter and hides the spinner.
 */
package com.media.tamilnews.tamilnews.YoutubeVideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.tamilnews.tamilnews.Constant;
import com.media.tamilnews.tamilnews.LiveNewsPaper.ListOfNewsAdapter;
import com.media.tamilnews.tamilnews.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The playlists of Constant.Channel_id from the YouTube Data API; a tap opens the playlist's page.
 */
public class PlayList extends Fragment {
    /**
     * Rows shown by the adapter, one map per playlist with keys id, title, date and image; it is
     * only appended to on the main thread, in load's posted task.
     */
    private final List<HashMap<String, String>> playlists = new ArrayList<>();
    private RecyclerView.Adapter<ListOfNewsAdapter.ViewHolder> adapter;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home, container, false);
        progressBar = view.findViewById(R.id.progress);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerView.Adapter<ListOfNewsAdapter.ViewHolder>() {
            @NonNull
            @Override
            public ListOfNewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ListOfNewsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ListOfNewsAdapter.ViewHolder row, int position) {
                HashMap<String, String> playlist = playlists.get(position);
                row.title.setText(playlist.get("title"));
                row.date.setText(playlist.get("date"));
                Glide.with(row.itemView).load(playlist.get("image")).placeholder(R.drawable.waterfall).into(row.image);
                // The playlist id captured from this row is appended to YouTube's playlist page
                // address and handed to any app that views such links.
                row.itemView.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/playlist?list=" + playlist.get("id")))));
            }

            @Override
            public int getItemCount() {
                return playlists.size();
            }
        };
        recyclerView.setAdapter(adapter);
        load();
        return view;
    }

    private void load() {
        new Thread(() -> {
            List<HashMap<String, String>> rows = new ArrayList<>();
            try {
                // Asks for at most 20 playlists with their snippets; no page token is read, so a
                // channel with more shows only the first 20.
                JSONArray items = new JSONObject(new WebClient().doGetReq("https://www.googleapis.com/youtube/v3/playlists?key="
                        + Constant.developer_key + "&channelId=" + Constant.Channel_id + "&part=snippet&maxResults=20")).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                    HashMap<String, String> row = new HashMap<>();
                    row.put("id", items.getJSONObject(i).getString("id"));
                    row.put("title", snippet.optString("title"));
                    // Keeps the text before the first T of publishedAt, the day part of the
                    // timestamp; a missing field gives an empty string, which split turns into one
                    // empty element.
                    row.put("date", snippet.optString("publishedAt").split("T")[0]);
                    // A missing thumbnails object or a missing medium size leaves the image key
                    // empty rather than failing the row.
                    JSONObject medium = snippet.optJSONObject("thumbnails") != null ? snippet.getJSONObject("thumbnails").optJSONObject("medium") : null;
                    row.put("image", medium != null ? medium.optString("url") : "");
                    rows.add(row);
                }
            } catch (IOException | JSONException e) {
                // A fault stops the loop but keeps what was parsed: if the third item has no
                // snippet, the first two are still shown.
                e.printStackTrace();
            }
            // With the fragment detached there is no activity to post to, and the fetched rows are
            // dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    playlists.addAll(rows);
                    adapter.notifyDataSetChanged();
                    // The spinner is hidden after every fetch, also when it failed or returned no
                    // rows.
                    progressBar.setVisibility(View.GONE);
                });
            }
        }).start();
    }
}
