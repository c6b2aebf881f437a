/*
 * Lists the user's saved videos in a three-column grid and opens a tapped one in MusicExoplayer.
 * onCreate sets up the views, the analytics event and the database adapter. onResume re-queries
 * through getVideoExits and rebuilds the grid from the shared Constant.Music list, or shows the
 * empty message when that list is empty. The inner Music adapter reads Constant.Music directly for
 * its count and each item, so the grid reflects that list as it stands at bind time.
 */
package com.media.tamilnews.tamilnews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

public class VideoBookmark extends Activity {

    DatabaseAdapter databaseAdapter;
    private TextView noFavoriteItem;
    TextView title;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ProgressDialog progress;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music);
        // Reuses the music layout, hiding its ad slot and keeping the list visible.
        findViewById(R.id.ad_load).setVisibility(View.GONE);
        findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        noFavoriteItem = findViewById(R.id.no_favorite_item);
        // Turns off StrictMode's checks for the main thread, so the database calls below are not
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recycler_view);
        // Plays the entry animation when this screen opens; the back paths use a matching exit
        // animation.
        overridePendingTransition(R.anim.right, R.anim.right_leave);

        // Any exception from opening or querying is swallowed, and onResume repeats both calls in
        // any case.
        databaseAdapter = new DatabaseAdapter(this);
        try {
            databaseAdapter.open();
            databaseAdapter.getVideoExits();
        } catch (Exception ignored) {

        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "VideoBookmark");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "VideoBookmark");
        params.putString(FirebaseAnalytics.Param.VALUE, "VideoBookmark");
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "VideoBookmark");
        firebaseAnalytics.logEvent("VideoBookmark", params);
        // Tints the indeterminate spinner with the progress colour resource.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        title = findViewById(R.id.title);
        // The heading comes from the launching intent's "title" extra; if that extra is missing,
        // the heading is empty.
        title.setText(getIntent().getStringExtra("title"));
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        title.setTypeface(typeface);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
            }
        });

        // When Constant.FM_Response is non-empty, it is copied into the "arrayList" key of the
        // private "Array" preferences. apply() writes to disk asynchronously. The single &
        // evaluates both sides, but both are plain reads.
        boolean preference = false;
        Constant.notification_pref = getSharedPreferences("Array", MODE_PRIVATE);
        if (Constant.notification_pref != null) {
            preference = true;
        }
        if ((!TextUtils.isEmpty(Constant.FM_Response)) & preference) {
            Constant.set_notification_permission = Constant.notification_pref.edit();
            Constant.set_notification_permission.putString("arrayList", Constant.FM_Response);
            Constant.set_notification_permission.apply();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            databaseAdapter.open();
            databaseAdapter.getVideoExits();
            if (Constant.Music.size() > 0) {
                noFavoriteItem.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                layoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new Music();
                recyclerView.setAdapter(adapter);
            } else {
                noFavoriteItem.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds entries of Constant.Music, reading the map keys "image", "name" and "video". It holds
     * no list of its own, so its count follows that shared list.
     */
    class Music extends RecyclerView.Adapter<Music.ViewHolder> {
        @Override
        public Music.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.music_tv_item, parent, false);
            return new Music.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(Music.ViewHolder viewHolder, final int i) {
            // Glide loads with the application context, and no placeholder is set, so the tile
            // stays blank until the image loads.
            Glide.with(getApplicationContext()).load(Constant.Music.get(i).get("image")).into(viewHolder.imageView);
            viewHolder.textView.setText(Constant.Music.get(i).get("name"));
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayerManager.getSharedInstance(VideoBookmark.this).pausePlayer();
                    Intent intent = new Intent(VideoBookmark.this, MusicExoplayer.class);
                    // Only the video and name are passed on. Unlike VideoAdapter, this click sends
                    // no "image" extra.
                    intent.putExtra("video",Constant.Music.get(i).get("video"));
                    intent.putExtra("title",Constant.Music.get(i).get("name"));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return Constant.Music.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView imageView;

            private ViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                textView = view.findViewById(R.id.txtview);
            }
        }
    }
}
