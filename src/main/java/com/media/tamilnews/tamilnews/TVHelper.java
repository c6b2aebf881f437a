package com.media.tamilnews.tamilnews;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the installed version and the FM station list last shown, so the now-playing screen can
 * step to the previous and next station.
 */
public class TVHelper {
    private static final TVHelper sharedInstance = new TVHelper();
    private String currentVersion;
    private List<Details> mFilteredList = new ArrayList<>();

    public static TVHelper getSharedInstance() {
        return sharedInstance;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public List<Details> getmFilteredList() {
        return mFilteredList;
    }

    public void setmFilteredList(List<Details> mFilteredList) {
        this.mFilteredList = mFilteredList;
    }
}
