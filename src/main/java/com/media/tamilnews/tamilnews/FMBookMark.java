/*
 * Lists the FM stations saved in the favourites database in a three-column grid, with the screen's
 * "title" extra as its heading, and shows the empty-state view when none are saved.
 */
package com.media.tamilnews.tamilnews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The saved FM stations; a tap plays one as the station grid does.
 */
public class FMBookMark extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume rather than once in onCreate, so a station removed from
        // favourites on the now-playing screen is gone on return.
        List<Details> stations = new DatabaseAdapter(this).open().getFmExits();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.no_favorite_item).setVisibility(stations.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new FmAdpater(stations, this, getIntent().getStringExtra("title"), "", null));
    }
}
