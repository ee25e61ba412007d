/*
 * Feeds the parent dialog's items list to a ViewPager, one inflated page per HistoryRow. Each page
 * is keyed by a PageHolder that pairs the row's day with its view. That day is the identity used
 * when the pager asks where a page now belongs. The adapter keeps no copy of the list and reads
 * parent.items on each call, so changes appear after the pager's notifyDataSetChanged.
 */
package com.google.googlenav.ui.view.dialog;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.mapt.R;
import com.google.googlenav.friend.history.HistoryRow;

class HistoryPagerAdapter extends PagerAdapter {

    final FriendHistoryDialog parent;

    HistoryPagerAdapter(FriendHistoryDialog parent) {
        this.parent = parent;
    }

    @Override
    public int getCount() {
        return parent.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = parent.getLayoutInflater().inflate(R.layout.friend_history_item, null);
        HistoryRow row = (HistoryRow) parent.items.get(position);
        row.bindView(v);
        container.addView(v);
        // The returned key is a PageHolder, not the view; isViewFromObject, getItemPosition and
        // destroyItem all rely on that pairing.
        return new PageHolder(row.getDay(), v);
    }

    @Override
    public int getItemPosition(Object object) {
        PageHolder h = (PageHolder) object;
        for (int i = 0; i < parent.items.size(); i++) {
            HistoryRow row = (HistoryRow) parent.items.get(i);
            // Matching by day lets a page survive reordering: the page is rebound with the row's
            // current data and moved to the row's new index.
            if (row.getDay().equals(h.friend)) {
                row.bindView(h.view);
                return i;
            }
        }
        // -2 is PagerAdapter.POSITION_NONE, so a page whose day no longer appears in the list is
        // destroyed by the pager.
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PageHolder h = (PageHolder) object;
        ((ViewPager) container).removeView(h.view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((PageHolder) object).view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end returns an empty title instead of throwing from the list lookup.
        if (position >= getCount()) {
            return "";
        }
        return ((HistoryRow) parent.items.get(position)).getDayText();
    }
}
