/*
 * Shows one tab of FM stations. newInstance stores the tab's JSON in the fragment arguments.
 * onCreateView parses that JSON into stations and hands them, together with the raw JSON, the
 * activity's "title" extra and the permission callback, to FmAdpater. It shows them in a
 * three-column grid and wires the search field to the adapter's filter.
 */
package com.media.tamilnews.tamilnews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One FM tab: the stations of its JSON (an object with a "details" array of id, title, image and
 * stream) in a grid with a search field.
 */
public class TamilFM extends Fragment {
    private static final String FM_JSON = "fm_json";
    private FmAdpater.Permission permission;

    public static TamilFM newInstance(String json, FmAdpater.Permission permission) {
        TamilFM fragment = new TamilFM();
        Bundle bundle = new Bundle();
        bundle.putString(FM_JSON, json);
        fragment.setArguments(bundle);
        // Only the JSON goes into the arguments; the permission is set on this instance directly.
        fragment.permission = permission;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tamil_fm, container, false);
        // The arguments or the activity can be absent; a null JSON then yields an empty grid, and
        // a null heading title is passed on.
        String json = getArguments() != null ? getArguments().getString(FM_JSON) : null;
        String heaterTitle = getActivity() != null ? getActivity().getIntent().getStringExtra("title") : null;
        FmAdpater adapter = new FmAdpater(stations(json), getActivity(), heaterTitle, json, permission);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        Utill.filterAsTyped(view.findViewById(R.id.search), adapter);
        return view;
    }

    /**
     * The stations of the JSON; parsing stops at the first bad entry, keeping those before it.
     */
    static List<Details> stations(String json) {
        List<Details> stations = new ArrayList<>();
        try {
            // A null or malformed JSON gives an empty list. If entries one and two are valid and
            // entry three lacks "stream", the result is two stations, and everything after entry
            // three is dropped as well.
            JSONArray details = new JSONObject(json == null ? "" : json).getJSONArray("details");
            for (int i = 0; i < details.length(); i++) {
                JSONObject station = details.getJSONObject(i);
                stations.add(new Details(station.getString("id"), station.getString("title"),
                        station.getString("image"), station.getString("stream")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stations;
    }
}
