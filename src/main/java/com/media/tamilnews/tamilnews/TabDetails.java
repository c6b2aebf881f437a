/*
 * Pairs a tab title with its fragment; LiveNewsPaper builds one per category and adds it to
 * FmHomeActivity's pager adapter.
 */
package com.media.tamilnews.tamilnews;

import androidx.fragment.app.Fragment;

/**
 * A pager tab: its title and its page.
 */
public class TabDetails {
    private final String tabName;
    private final Fragment fragment;

    public TabDetails(String tabName, Fragment fragment) {
        this.tabName = tabName;
        this.fragment = fragment;
    }

    public String getTabName() {
        return tabName;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
