/*
 * Shows live news in a WebView inside a fragment, and opens every link the page follows in a
 * custom browser tab. onCreateView stores the WebView in the shared static Constant.webView and
 * shows the spinner. setUserVisibleHint then calls loadView, which sets up the WebView, renders
 * Constant.LIVE_NEWS and installs a client that drives the spinner and passes navigation to news.
 * If the tab cannot start, newsChrome shows a dialog that leads to the browser's store listing.
 */
package com.media.tamilnews.tamilnews;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class LiveNews extends Fragment {
    /**
     * Spinner for page loads, shown and hidden by the WebView client callbacks, which check it for
     * null first.
     */
    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_news, container,
                false);

        // Static field shared with the rest of the app, so the WebView outlives this view;
        // setUserVisibleHint checks it before loading.
        Constant.webView = view.findViewById(R.id.webview);
        Constant.webView.getSettings().setLoadsImagesAutomatically(true);
        Constant.webView.getSettings().setJavaScriptEnabled(true);
        Constant.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        progressBar=view.findViewById(R.id.progress1);
        // SRC_IN keeps the drawable's shape and replaces only its colour with the app's progress
        // colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isUiVisible) {
        // Runs on every hint change, true or false, so each change reloads the page. The null
        // check skips the load when the hint arrives before onCreateView has set the WebView.
        super.setUserVisibleHint(isUiVisible);

            if ((Constant.webView != null)) {
                loadView(Constant.LIVE_NEWS);
            }


    }






    /**
     * Does nothing while the fragment is detached, because the cache path and the link handler
     * both need the activity.
     */
    public void loadView(String base_url) {
        if (getActivity()!=null) {

            // The cache path is set before caching is turned on.
            Constant.webView.getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
            Constant.webView.getSettings().setAllowFileAccess(true);
            Constant.webView.getSettings().setAppCacheEnabled(true);
            Constant.webView.getSettings().setJavaScriptEnabled(true);
            Constant.webView.getSettings().setDefaultTextEncodingName("utf-8");
            Constant.webView.getSettings().setUseWideViewPort(true);
            Constant.webView.getSettings().setDomStorageEnabled(true);
            Constant.webView.getSettings().setBuiltInZoomControls(true);
            Constant.webView.getSettings().setDisplayZoomControls(false);
            Constant.webView.getSettings().setSupportZoom(true);
            Constant.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            // Text renders at 150% of normal size, on top of the wide-viewport and overview
            // layout.
            Constant.webView.getSettings().setTextZoom(150);
            Constant.webView.getSettings().setLoadWithOverviewMode(true);
            // KITKAT is API 19; from there on the WebView draws on a hardware layer, and older
            // devices get a software layer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Constant.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                Constant.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            Constant.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            // loadData treats base_url itself as the HTML markup to render, not as an address to
            // fetch.
            Constant.webView.loadData(base_url, "text/html", "UTF-8");
            Constant.webView.setWebViewClient(new WebViewClient() {


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.d("<==>Loading","Loading");


                    if (progressBar!=null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    view.setVisibility(View.VISIBLE);
                    if (progressBar!=null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    Log.d("<==>Finished","Finished");

                }

                // Returning true stops the WebView from navigating, so the loaded page stays and
                // the link opens in a custom tab. getActivity() may be null once the fragment has
                // detached, and news then does nothing.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    news(getActivity(),url);
                    return true;
                }
            });
        }
    }


    /**
     * Builds a tab with a title bar, the primary colour and slide animations, and does nothing for
     * a null context. The intent is pinned to one browser package, so if that browser is absent
     * the launch throws ActivityNotFoundException and newsChrome runs.
     */
    private void news(Context context, String url) {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        if (context!=null) {
            builder.setShowTitle(true);
            builder.setStartAnimations(context, R.anim.slide_up, R.anim.slide_up_hold);
            builder.setExitAnimations(context, R.anim.slide_down_hold, R.anim.slide_down);


            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));

            CustomTabsIntent customTabsIntent = builder.build();

            try {
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse(url));

            } catch (ActivityNotFoundException e) {
                //Chrome Custom tab is not available.

                //if chrome browser is not availaable redirect to play store chrome update browser.


                newsChrome(context);

            }
        }


    }

    /**
     * Buttons are recoloured only after show(), because an AlertDialog creates its buttons when
     * shown and getButton returns null before that.
     */
    private void newsChrome(Context context) {

        if (context!=null) {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("Install Chrome browser")
                    .setMessage("Continue to  Read News Paper.Please Install Chrome")
                    .setPositiveButton("YES! Install Chrome App", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome");

                            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);

                            // NO_HISTORY keeps the store page off the back stack; NEW_DOCUMENT
                            // with MULTIPLE_TASK opens it as a separate task.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                            try {
                                context.startActivity(intent1);

                            } catch (ActivityNotFoundException e) {
                                // Retries with a plain VIEW intent that has none of the task
                                // flags.
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));

                            }

                        }
                    })


                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })

                    .create();


            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor ( "#FF4081" ));
        }

    }

}
