package com.media.tamilnews.tamilnews.LiveNewsPaper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.media.tamilnews.tamilnews.FmHomeActivity;
import com.media.tamilnews.tamilnews.R;
import com.media.tamilnews.tamilnews.TabDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * News by category: one LiveOfNewsFragment tab per entry of the Remote Config category list (an
 * object with a "details" array of title and catid), all read from the news API at
 * Remote Config "list_of_news".
 */
public class LiveNewsPaper extends AppCompatActivity {
    /**
     * Base address of the news API, ending in "/".
     */
    public static String List_of_News = "";
    private static final String LIST_OF_NEWS = "list_of_news";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_home_page);
        findViewById(R.id.progress_fm).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        List_of_News = remoteConfig.getString(LIST_OF_NEWS);
        FmHomeActivity.ViewPagerAdapter adapter = new FmHomeActivity.ViewPagerAdapter(getSupportFragmentManager());
        try {
            JSONArray categories = new JSONObject(remoteConfig.getString(categoryKey())).getJSONArray("details");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                adapter.addFragment(new TabDetails(category.getString("title"), LiveOfNewsFragment.newInstance(category.getString("catid"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    /**
     * The Remote Config key of the category list.
     */
    protected String categoryKey() {
        return "news_category";
    }
}
