/*
 * Shows the playing FM station from its intent extras and lets the listener pause or resume the
 * shared player, switch stations and toggle the station as a favourite. Switching reads the list
 * kept in TVHelper and the position saved in the "Array" preferences. It then stores the new
 * position and stream there and restarts ExoPlayerService to play it. Both button labels are
 * recomputed from the player and the database after each action.
 */
package com.media.tamilnews.tamilnews;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Now playing: the station FmAdpater started, play/pause of the shared player, the previous and
 * next station of the list FmAdpater handed to TVHelper, and the station's favourite toggle.
 */
public class FMCircleActivity extends AppCompatActivity {
    private TextView title;
    private ImageView image;
    private Button playPause, favourite;
    private DatabaseAdapter databaseAdapter;
    private Details station;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_circle);
        title = findViewById(R.id.title);
        image = findViewById(R.id.image);
        playPause = findViewById(R.id.play_pause);
        favourite = findViewById(R.id.favourite);
        ((TextView) findViewById(R.id.heater_title)).setText(getIntent().getStringExtra("heaterTitle"));
        databaseAdapter = new DatabaseAdapter(this).open();
        // The "position" extra fills the station id, and "live" holds the stream address.
        station = new Details(getIntent().getStringExtra("position"), getIntent().getStringExtra("title"),
                getIntent().getStringExtra("image"), getIntent().getStringExtra("live"));
        showStation();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.previous).setOnClickListener(v -> step(-1));
        findViewById(R.id.next).setOnClickListener(v -> step(1));
        playPause.setOnClickListener(v -> {
            AudioPlayerManager player = AudioPlayerManager.getSharedInstance(this);
            if (player.isPlaying()) {
                player.pausePlayer();
            } else {
                player.resumePlayer();
            }
            // The label follows the player's state after the call: a stopped player has no media,
            // so resume leaves it stopped and the label reads "Play".
            playPause.setText(player.isPlaying() ? "Pause" : "Play");
        });
        favourite.setOnClickListener(v -> {
            // Whether the station is saved is decided by title, and a removal deletes every row
            // with that title.
            if (databaseAdapter.fav_total_check_fm(station.getRadioTitle()) == 0) {
                databaseAdapter.insert_fm(station);
            } else {
                databaseAdapter.deleteFm(station.getRadioTitle());
            }
            showStation();
        });
    }

    /**
     * Plays the station before (-1) or after (+1) the saved position, wrapping at the ends.
     */
    private void step(int direction) {
        List<Details> stations = TVHelper.getSharedInstance().getmFilteredList();
        if (stations.isEmpty()) {
            return;
        }
        SharedPreferences array = getSharedPreferences("Array", MODE_PRIVATE);
        // floorMod keeps the index in range for negative sums: saved 0, direction -1 and five
        // stations give 4, the last one; saved 4 plus 1 gives 0.
        int position = Math.floorMod(array.getInt("position", 0) + direction, stations.size());
        station = stations.get(position);
        // The stream must be stored before the service starts, because the service reads it from
        // these preferences; apply() updates the in-memory values at once.
        array.edit().putInt("position", position).putString("stream", station.getRadioUrl()).apply();
        Intent service = new Intent(this, ExoPlayerService.class);
        // Stopping first makes onDestroy stop the old stream before the new start plays the saved
        // one.
        stopService(service);
        startService(service.putExtra("title", station.getRadioTitle()).putExtra("fmActivity", true));
        playPause.setText("Pause");
        showStation();
    }

    private void showStation() {
        title.setText(station.getRadioTitle());
        Glide.with(this).load(station.getRadioImg()).placeholder(R.drawable.waterfall).into(image);
        favourite.setText(databaseAdapter.fav_total_check_fm(station.getRadioTitle()) == 0 ? "Add to favourites" : "Remove from favourites");
    }
}
