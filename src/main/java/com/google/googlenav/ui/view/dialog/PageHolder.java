/*
 * Page key for HistoryPagerAdapter: the day locates the page in the list, and the view is removed
 * when the page is destroyed.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.friend.history.HistoryDay;

class PageHolder {

    final HistoryDay friend;
    final View view;

    public PageHolder(HistoryDay friend, View view) {
        this.friend = friend;
        this.view = view;
    }
}
