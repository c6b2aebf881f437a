/*
 * Stand-in for StartApp's ad SDK: it never has an ad, so every load fails and nothing is shown.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(new Ad());
    }

    public boolean onBackPressed() {
        return false;
    }
}
