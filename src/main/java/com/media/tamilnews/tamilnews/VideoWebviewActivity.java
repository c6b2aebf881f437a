/*
 * Loads the page URL given in the "video" extra into a JavaScript-enabled WebView and keeps all
 * link navigation inside it. When each page finishes, it injects a script and hides the spinner.
 * Back steps through the WebView's history first, and only when none is left does it call
 * resumePlayer on the shared player and close.
 */
package com.media.tamilnews.tamilnews;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class VideoWebviewActivity extends AppCompatActivity {

    WebView webView;
    private ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_web_view);
        webView = findViewById(R.id.recent_web_view);
        progressBar = findViewById(R.id.recent_progress);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        ((TextView) findViewById(R.id.recent_title)).setText(getString(R.string.recent_news_videos));

        // JavaScript is enabled both for the loaded page and for the script injected in
        // onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyBrowser());
        progressBar.setVisibility(View.VISIBLE);
        // The URL is loaded only on KitKat or newer. requireNonNull throws if the "video" extra is
        // absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.loadUrl(Objects.requireNonNull(getIntent().getStringExtra("video")));
        }
        findViewById(R.id.recent_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class MyBrowser extends WebViewClient {
        /**
         * Loading the URL into the same view and returning true keeps every link inside this
         * WebView instead of handing it to an outside app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hide the page's toolbar once loaded
            webView.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            AudioPlayerManager.getSharedInstance(this).resumePlayer();
            finish();
        }
    }
}
