/*
 * Shows one news category as a single-column list fetched with Retrofit from the post.php
 * endpoint. onCreateView reads the category string passed through newInstance. It asks retrofit
 * for the first page at startrow 0 and keeps the string in tabName. When the list adapter asks for
 * more, loadMore requests the next offset for that same category and appends to the same arrayList
 * that setAdapter handed to the adapter. loadMorePosition is state shared by the two requests:
 * retrofit resets it, and loadMore advances it or takes the step back.
 */
package com.media.tamilnews.tamilnews.LiveNewsPaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.tamilnews.tamilnews.CatFragment_Model;
import com.media.tamilnews.tamilnews.Constant;
import com.media.tamilnews.tamilnews.FmAdpater;
import com.media.tamilnews.tamilnews.R;
import com.media.tamilnews.tamilnews.Retrofit.ApiClient;
import com.media.tamilnews.tamilnews.Retrofit.ApiInterface;
import com.media.tamilnews.tamilnews.YoutubeVideo.WebClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveOfNewsFragment extends Fragment implements ListOfNewsAdapter.loadMore {

    /**
     * Bundle key under which newInstance stores the category string that onCreateView reads back.
     */
    private static final String FM_LIVE = "FM_live";
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    /**
     * Raw response text of the last request made by music.
     */
    private String getRes = null;
    /**
     * Category sent as catid by every load-more; it stays empty until onCreateView sets it from
     * the arguments.
     */
    private String tabName = "";
    ProgressDialog progress;
    /**
     * setAdapter hands this same instance to the adapter, and loadMore later appends to it, so it
     * is cleared and refilled rather than replaced.
     */
    private final List<CatFragment_Model> arrayList = new ArrayList<>();
    private FmAdpater mAdapter;
    /**
     * Row offset sent as startrow. The first page uses 0, and each load-more adds 20 before its
     * request, giving 20, 40, 60 and so on; a failed load-more takes its 20 back.
     */
    private int loadMorePosition = 0;
    ProgressBar progressBar;

    public LiveOfNewsFragment() {
        // Required empty public constructor
    }

    /**
     * The string goes into the arguments bundle, so it survives fragment recreation; onCreateView
     * sends it as catid.
     */
    public static LiveOfNewsFragment newInstance(String longurl) {
        LiveOfNewsFragment fragment = new LiveOfNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FM_LIVE, longurl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.live_news_fragment, container, false);
        progressBar = view.findViewById(R.id.live_progress_fm);
        recyclerView =  view.findViewById(R.id.live_recycler_view);
        // Tints the indeterminate spinner with the app's progress colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);

        if (getArguments() != null) {
            // The first page is requested before tabName is assigned, but both read the same
            // argument, so later load-mores ask for the same category.
            retrofit(getArguments().getString(FM_LIVE));
        }
        tabName = getArguments().getString(FM_LIVE);
        // Relaxes the main thread's policy so StrictMode does not flag disk or network work done
        // on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        return view;
    }

    /**
     * Fetches a category's rows as JSON on a new thread and stores each row as a map with seven
     * news_ keys in the shared Constant.LIST_OF_NEWS_FRAGMENT, which is cleared first even when
     * there is no network.
     */
    private void music(final String URL) {
        Constant.LIST_OF_NEWS_FRAGMENT.clear();
        if(getActivity()!=null) {
            progressBar.setVisibility(View.VISIBLE);
            ConnectivityManager cn = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nf = cn.getActiveNetworkInfo();
            // Only a connected active network starts the thread; otherwise a toast is shown and
            // nothing is fetched.
            if (nf != null && nf.isConnected() == true ) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WebClient webClient = new WebClient();
                            try {
                                // The query is appended straight to List_of_News, with startrow
                                // fixed at 1 rather than the 0 the Retrofit path starts from.
                                getRes = webClient.doGetReq(LiveNewsPaper.List_of_News+"catid="+URL+"&startrow="+1);
                                if (getRes != null) {
                                    int len = 0;
                                    org.json.JSONArray temparray = new org.json.JSONArray(getRes);
                                    len = temparray.length();
                                    if (len > 0) {
                                        for (int i = 0; i < len; i++) {
                                            // getString throws if any of the seven keys is
                                            // missing; the outer catch takes it, and the rows
                                            // added before that item stay in the list.
                                            org.json.JSONObject jtemp = temparray.getJSONObject(i);
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("news_title", jtemp.getString("news_title"));
                                            map.put("news_id", jtemp.getString("news_id"));
                                            map.put("news_img", jtemp.getString("news_img"));
                                            map.put("news_date", jtemp.getString("news_date"));
                                            map.put("news_fullurl",jtemp.getString("news_fullurl"));
                                            map.put("news_type",jtemp.getString("news_type"));
                                            map.put("news_username",jtemp.getString("news_username"));
                                            Constant.LIST_OF_NEWS_FRAGMENT.add(map);
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                            }
                                        });
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * LOAD MORE
     */

    private void loadMore(String catid) {
        // The offset moves before the request so the call carries the new value; an unsuccessful
        // response or a failure takes it back, while a successful but empty page keeps it.
        loadMorePosition += 20;
        progressBar.setVisibility(View.VISIBLE);
        // If no base URL is set, no request is sent.
        if (!TextUtils.isEmpty(LiveNewsPaper.List_of_News)) {
            ApiInterface apiService =
                    ApiClient.getClient(LiveNewsPaper.List_of_News).create(ApiInterface.class);
            // For example, the first load-more after the first page sends startrow=20 for
            // tabName's category.
            Call<List<CatFragment_Model>> call = apiService.getNews(catid,loadMorePosition);
            call.enqueue(new Callback<List<CatFragment_Model>>() {
                @Override
                public void onResponse(Call<List<CatFragment_Model>>call, Response<List<CatFragment_Model>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // New rows go to the end of the list the adapter was given, so they appear
                        // after the rows already shown.
                        arrayList.addAll(response.body());
                        if (response.body().size() > 0) {
                            // With 20 rows shown and 20 new ones, size is 40 and the insert is
                            // reported at 20, the first new row; the full refresh after it redraws
                            // every row.
                            adapter.notifyItemInserted(arrayList.size() - 20);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        loadMorePosition -= 20;
                    }
                    progressBar.setVisibility(View.GONE);
                }
                @Override
                public void onFailure(Call<List<CatFragment_Model>> call, Throwable t) {
                    loadMorePosition -= 20;
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Loads the first page of a category at startrow 0 and builds the adapter from it.
     */
    private void retrofit(String catid) {
        // The list is cleared here and again on success, so rows from an earlier category never
        // mix with the new first page, and load-more starts again after it.
        arrayList.clear();
        loadMorePosition = 0;
        progressBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(LiveNewsPaper.List_of_News)) {
            ApiInterface apiService =
                    ApiClient.getClient(LiveNewsPaper.List_of_News).create(ApiInterface.class);
            // The offset here is 0, and loadMorePosition was just reset to 0, so the first
            // load-more moves both to 20.
            Call<List<CatFragment_Model>> call = apiService.getNews(catid,0);
            call.enqueue(new Callback<List<CatFragment_Model>>() {
                @Override
                public void onResponse(Call<List<CatFragment_Model>>call, Response<List<CatFragment_Model>> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        arrayList.clear();
                        arrayList.addAll(response.body());
                        // An empty first page builds no adapter, so the RecyclerView keeps
                        // whatever adapter it had.
                        if (arrayList.size() > 0) {
                            setAdapter(arrayList);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<CatFragment_Model>> call, Throwable t) {
                    // A failed first page only hides the spinner; loadMorePosition stays at 0.
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void loadMore() {
        loadMore(tabName);
    }


    /**
     * Runs each time a non-empty first page arrives, building a new one-column grid layout and
     * adapter that replace any earlier ones on the RecyclerView.
     */
    private void setAdapter(List<CatFragment_Model> arrayList) {
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // The fragment itself is passed so the adapter can call back into loadMore().
        adapter = new ListOfNewsAdapter(getActivity(), arrayList,this);
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }



}
