/*
 * Horizontally scrolling strip of tabs. Each added tab inflates an entry into an inner
 * LinearLayout, and clicks and long clicks report that entry's position to listeners. Selecting
 * marks one entry and scrolls to center it. A selection requested before layout is stored and
 * replayed by onLayout, because scrolling needs child positions.
 */
package com.google.googlenav.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TabRow extends HorizontalScrollView implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = TabRow.class.getCanonicalName();
    /**
     * Maps each key to its entry; a repeated key replaces the mapping, but the older entry stays
     * in the container.
     */
    private final Map<String, LinearLayout> tabViews;
    private TabSelectionListener onTabClickListener;
    private IndexListener onTabLongClickListener;
    /**
     * True from construction or addTab until the next layout; while it is set, selectTab only
     * records the index.
     */
    private boolean pendingLayout;
    /**
     * Index waiting for the next layout, or -1 when none; starting at 0 selects the first tab
     * after the first layout.
     */
    private int selectedIndex;
    private LinearLayout tabContainer;

    public TabRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectedIndex = 0;
        this.pendingLayout = true;
        this.tabContainer = new LinearLayout(context);
        addView(this.tabContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setHorizontalScrollBarEnabled(false);
        this.tabViews = new HashMap<>();
    }

    public void addTab(String key, String label) {
        if (label == null || key == null) {
            return;
        }
        // inflate one tab entry layout into the container
        LayoutInflater.from(getContext()).inflate(2130968984, this.tabContainer, true);
        // Inflating with attach true appends the entry as the container's last child, so it is
        // fetched from there.
        LinearLayout container = (LinearLayout) this.tabContainer.getChildAt(this.tabContainer.getChildCount() - 1);
        container.setOnClickListener(this);
        container.setOnLongClickListener(this);
        // label text view of the entry
        ((TextView) container.findViewById(2131756066)).setText(label);
        this.tabViews.put(key, container);
        this.pendingLayout = true;
    }

    @Override
    public void onClick(View v) {
        int idx;
        if (this.onTabClickListener != null && (idx = this.tabContainer.indexOfChild(v)) >= 0) {
            this.onTabClickListener.onTabSelected(idx);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int idx;
        if (this.onTabLongClickListener != null && (idx = this.tabContainer.indexOfChild(v)) >= 0) {
            this.onTabLongClickListener.onIndexChanged(idx);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    /**
     * Child 0 is the tab container, so every entry and key is dropped; pendingLayout and any
     * stored index are left unchanged.
     */
    public void clearTabs() {
        ((LinearLayout) getChildAt(0)).removeAllViews();
        this.tabViews.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.pendingLayout = false;
        if (this.selectedIndex >= 0) {
            int tab = this.selectedIndex;
            // Resetting to -1 first keeps later layouts from reapplying the same index.
            this.selectedIndex = -1;
            selectTab(tab, true);
        }
    }

    public void selectTab(int index, boolean animate) {
        if (this.pendingLayout) {
            this.selectedIndex = index;
            return;
        }
        LinearLayout parent = (LinearLayout) getChildAt(0);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Setting each entry leaves only the one at index selected; an out-of-range index
            // deselects all.
            child.setSelected(i == index);
        }
        View tab = parent.getChildAt(index);
        if (tab != null) {
            // Centers the tab in the row: for a tab spanning 300 to 500 in a 400-wide row, (300 +
            // 500 - 400) / 2 = 200.
            int left = (tab.getLeft() + tab.getRight()) - getWidth();
            int position = left / 2;
            if (animate) {
                smoothScrollTo(position, 0);
            } else {
                scrollTo(position, 0);
            }
        }
    }

    public void setOnTabClickListener(TabSelectionListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * This overload shares the name but sets the long-click listener.
     */
    public void setOnTabClickListener(IndexListener listener) {
        this.onTabLongClickListener = listener;
    }
}
