/*
 * Shows the recent_videos layout and nothing else.
 */
package com.media.tamilnews.tamilnews;

import android.app.Activity;
import android.os.Bundle;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_videos);
    }
}
