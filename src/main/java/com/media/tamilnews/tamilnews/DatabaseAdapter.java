/*
 * Stores favourite Local-TV channels and FM stations in a two-table SQLite database. Callers build
 * an adapter and call open(), which puts the writable database into the static db field. The
 * insert, delete, count and read methods all go through that field. Rows are matched by title, and
 * the id column only orders reads, so earlier saves come first.
 */
package com.media.tamilnews.tamilnews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The saved favourites: Local-TV channels (table video) and FM stations (table fm), keyed by title.
 */
public class DatabaseAdapter {
    private static final String DATABASE_NAME = "favourites.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Static, so one open() serves every instance and the static insert_video; any call made
     * before the first open() finds it null.
     */
    private static SQLiteDatabase db;
    private final DatabaseHelper databaseHelper;

    public DatabaseAdapter(Context context) {
        databaseHelper = new DatabaseHelper(context.getApplicationContext());
    }

    public DatabaseAdapter open() {
        db = databaseHelper.getWritableDatabase();
        return this;
    }

    /**
     * Nothing stops a second row with the same title; callers check fav_total_check_video first
     * and insert only when it returns zero.
     */
    public static void insert_video(String image, String video, String title) {
        ContentValues values = new ContentValues();
        values.put("image", image);
        values.put("video", video);
        values.put("title", title);
        db.insert("video", null, values);
    }

    /**
     * Removes every row carrying the title, so duplicates go together.
     */
    public void deleteVideo(String title) {
        db.delete("video", "title = ?", new String[]{title});
    }

    /**
     * Counts rows with this title; callers treat zero as not saved and anything else as saved.
     */
    public int fav_total_check_video(String title) {
        return (int) DatabaseUtils.queryNumEntries(db, "video", "title = ?", new String[]{title});
    }

    /**
     * Fills Constant.Music with the saved channels, oldest first.
     */
    public void getVideoExits() {
        // Cleared first so the list holds only the saved channels and replaces any category loaded
        // before.
        Constant.Music.clear();
        try (Cursor cursor = db.query("video", new String[]{"title", "image", "video"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                HashMap<String, String> map = new HashMap<>();
                // The title column goes under "name", the same key MusicTv uses for its channel
                // entries.
                map.put("name", cursor.getString(0));
                map.put("image", cursor.getString(1));
                map.put("video", cursor.getString(2));
                Constant.Music.add(map);
            }
        }
    }

    public void insert_fm(Details station) {
        ContentValues values = new ContentValues();
        values.put("radio_id", station.getRadioId());
        values.put("title", station.getRadioTitle());
        values.put("image", station.getRadioImg());
        values.put("stream", station.getRadioUrl());
        db.insert("fm", null, values);
    }

    public void deleteFm(String title) {
        db.delete("fm", "title = ?", new String[]{title});
    }

    public int fav_total_check_fm(String title) {
        return (int) DatabaseUtils.queryNumEntries(db, "fm", "title = ?", new String[]{title});
    }

    /**
     * The saved stations, oldest first.
     */
    public List<Details> getFmExits() {
        List<Details> stations = new ArrayList<>();
        try (Cursor cursor = db.query("fm", new String[]{"radio_id", "title", "image", "stream"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // The column order of the query fixes the constructor order: radio_id, title,
                // image, stream.
                stations.add(new Details(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return stations;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each table gets an autoincrement id, which both read methods use as their ordering
            // key.
            db.execSQL("CREATE TABLE video (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, image TEXT, video TEXT)");
            db.execSQL("CREATE TABLE fm (id INTEGER PRIMARY KEY AUTOINCREMENT, radio_id TEXT, title TEXT, image TEXT, stream TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
