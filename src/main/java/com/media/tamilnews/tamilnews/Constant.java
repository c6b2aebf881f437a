package com.media.tamilnews.tamilnews;

import android.content.SharedPreferences;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide values shared by the screens: Remote Config values, the lists the screens show and
 * the state of the players.
 */
public class Constant {
    /**
     * The contact screen ships with the app, so its drawer entry is shown.
     */
    public static final boolean CONTACT_PUBLISHER = true;
    public static boolean ALL_LIVE_NEWS_FLAG = false;
    public static String LIVE_NEWS = "";
    public static String developer_key = "";
    public static String Online_Version = "", Current_Version = "";
    public static String Google_Banner = "", Google_Interstitial = "";
    public static String Stream_url = "";
    public static String runningTimer = "";
    public static String FM_Response = "";
    public static String Channel_id = "", Channelname = "";
    public static String Homepagetoken = "", viewSourceString = "";
    public static int position, LiveArray, vals, stoppagenation;
    public static int stop_ad, Music_stop_ad, stopyoutube;
    public static WebView webView;
    public static SharedPreferences notification_pref;
    public static SharedPreferences.Editor set_notification_permission;
    public static final List<String> FM_json = new ArrayList<>();
    public static final List<String> Tab_Name = new ArrayList<>();
    public static final List<HashMap<String, String>> Youtube_Embedded = new ArrayList<>();
    /**
     * Channels of the open Live-TV category or the saved favourites, as "name", "image" and "video".
     */
    public static final List<HashMap<String, String>> Music = new ArrayList<>();
    public static final List<HashMap<String, String>> Home = new ArrayList<>();
    public static final List<HashMap<String, String>> LIST_OF_NEWS_FRAGMENT = new ArrayList<>();
}
