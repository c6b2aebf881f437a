package com.media.tamilnews.tamilnews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.tamilnews.tamilnews.YoutubeVideo.VideoDatail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A Live-TV category: the channels of its Remote Config JSON (the "live" extra, an object with a
 * "details" array of name, image and video) in a grid with a search field.
 */
public class MusicTv extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        VideoAdapter adapter = new VideoAdapter(channels(getIntent().getStringExtra("live")), this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        EditText search = findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        Utill.filterAsTyped(search, adapter);
    }

    /**
     * The channels of the JSON, also kept in Constant.Music for the player's grid. Parsing stops
     * at the first bad entry, keeping those before it.
     */
    static List<VideoDatail> channels(String json) {
        Constant.Music.clear();
        List<VideoDatail> channels = new ArrayList<>();
        try {
            JSONArray details = new JSONObject(json == null ? "" : json).getJSONArray("details");
            for (int i = 0; i < details.length(); i++) {
                JSONObject channel = details.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("name", channel.getString("name"));
                map.put("image", channel.getString("image"));
                map.put("video", channel.getString("video"));
                channels.add(new VideoDatail(map.get("name"), map.get("image"), map.get("video")));
                Constant.Music.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channels;
    }
}
