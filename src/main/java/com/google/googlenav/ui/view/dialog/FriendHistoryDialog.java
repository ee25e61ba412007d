/*
 * Shows a day-by-day location history as pages in a ViewPager, backed by the items list of
 * HistoryRow objects. createContentView seeds that list, updateEntries merges fetched day
 * summaries into it and re-sorts it, and showDate and resetToToday replace it outright. Each
 * change ends in refreshAdapter, so createContentView must have run first. Back, home and layer
 * changes all route to historyListener.onClear, and the options menu opens a date picker that
 * jumps to the chosen day through showDate.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.friend.history.DaySummary;
import com.google.googlenav.friend.history.HistoryDay;
import com.google.googlenav.friend.history.HistoryDetailView;
import com.google.googlenav.friend.history.HistoryLogger;
import com.google.googlenav.friend.history.HistoryOptInPage;
import com.google.googlenav.friend.history.HistoryRow;
import com.google.googlenav.friend.history.NoDataRow;
import com.google.googlenav.friend.history.UnavailableRow;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FriendHistoryDialog extends MapsDialogActivity {
    private HistoryPagerAdapter adapter;
    private ViewPager pager;
    /**
     * Pager rows, re-sorted by Collections.sort at the end of each updateEntries.
     */
    List items = Lists.newArrayList();
    /**
     * May be null: onHomePressed and onBackPressed test it before calling onClear.
     */
    HistoryListener historyListener;

    public FriendHistoryDialog(HistoryListener listener) {
        this.historyListener = listener;
        setupTitleBar(getTitleText(), 2131755045, 2130838031);
    }

    @Override
    public String getTitleText() {
        return StringResources.getString(678);
    }

    static HistoryDay getToday() {
        return HistoryDay.today();
    }

    @Override
    public boolean shouldUseTabletDialog() {
        return true;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Returns false without a listener, reporting the home press as not handled.
     */
    @Override
    protected boolean onHomePressed() {
        if (this.historyListener == null) {
            return false;
        }
        this.historyListener.onClear();
        return true;
    }

    /**
     * Expects sessions ordered by day, since the loop below walks them with a single forward index
     * alongside the days from start to end.
     */
    public void updateEntries(List sessions, HistoryDay start, HistoryDay end, HistoryDay today) {
        // Drop placeholder rows, the row for the given day and rows too far from it before rebuilding.
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            HistoryRow current = (HistoryRow) iter.next();
            if (current instanceof NoDataRow) {
                iter.remove();
            } else if (current.getDay().equals(today)) {
                iter.remove();
            } else if (today.daysUntil(current.getDay()) > 14) {
                iter.remove();
            }
        }
        // Index of the next unmatched session; it advances only when a day consumes that session.
        int sessionIndex = 0;
        for (HistoryDay day : (List<HistoryDay>) HistoryDay.listDaysInRange(start, end)) {
            // Worked case: start Mon, end Wed, sessions [Tue with data]. Mon compares before Tue,
            // so it gets an UnavailableRow and the index stays 0; Tue matches and becomes a
            // HistoryDetailView, index 1; Wed finds the sessions used up and gets an
            // UnavailableRow.
            if (sessionIndex >= sessions.size() || day.compareDay(((DaySummary) sessions.get(sessionIndex)).getDay()) < 0) {
                items.add(new UnavailableRow(day));
            } else if (((DaySummary) sessions.get(sessionIndex)).hasNoData()) {
                items.add(new UnavailableRow(day));
                sessionIndex++;
            } else {
                items.add(new HistoryDetailView(day, getContext(), (DaySummary) sessions.get(sessionIndex), this.historyListener));
                sessionIndex++;
            }
        }
        // After sorting, index 0 is treated as the earliest row and the last index as the latest;
        // both checks below need the list to be non-empty.
        Collections.sort(items);
        // Prepends an opt-in page for the day before the earliest row, covering the seven days up
        // to it, unless one is already first.
        if (!(items.get(0) instanceof HistoryOptInPage)) {
            HistoryDay day = ((HistoryRow) items.get(0)).getDay().addDays(-1);
            items.add(0, new HistoryOptInPage(day, this.historyListener, day.addDays(-7), day));
        }
        HistoryRow last = (HistoryRow) items.get(items.size() - 1);
        // Appends an opt-in page after the latest row unless that row is already one or falls on
        // today.
        if (!(last instanceof HistoryOptInPage) && !last.getDay().equals(getToday())) {
            HistoryDay day = last.getDay().addDays(1);
            HistoryDay max = day.addDays(7);
            // Caps the range at today: if the latest row is three days before today, day is two
            // days before today and day plus 7 is clamped to today.
            if (max.compareDay(getToday()) > 0) {
                max = getToday();
            }
            items.add(new HistoryOptInPage(day, this.historyListener, day, max));
        }
        refreshAdapter();
    }

    /**
     * Replaces every row with one opt-in page spanning three days either side of day, end clamped
     * to today; picking yesterday gives four days ago through today.
     */
    public void showDate(HistoryDay day) {
        items.clear();
        HistoryDay start = day.addDays(-3);
        HistoryDay max = day.addDays(3);
        if (max.compareDay(getToday()) > 0) {
            max = getToday();
        }
        items.add(new HistoryOptInPage(day, this.historyListener, start, max));
        refreshAdapter();
    }

    /**
     * adapter is created in createContentView, so calling this earlier throws a
     * NullPointerException.
     */
    void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        setupTitleBar(true, 2130838031, new HistoryRefreshListener(this), 3011);
    }

    @Override
    public View createContentView() {
        View rootView = getLayoutInflater().inflate(2130968824, null);
        this.pager = (ViewPager) rootView.findViewById(2131755731);
        this.adapter = new HistoryPagerAdapter(this);
        this.pager.setOnPageChangeListener(new HistoryPageChangeListener(this));
        // Seed rows: a NoDataRow two days back and an opt-in page for today over the last seven
        // days; the next updateEntries drops the NoDataRow.
        HistoryDay now = new HistoryDay();
        HistoryDay firstValidDetailDay = now.addDays(-2);
        this.items.add(new NoDataRow(firstValidDetailDay));
        this.items.add(new HistoryOptInPage(getToday(), this.historyListener, now.addDays(-7), getToday()));
        // Items are added before the adapter is attached, and page 1 is selected so the opt-in
        // page shows rather than the placeholder.
        this.pager.setAdapter(this.adapter);
        this.pager.setCurrentItem(1);
        return rootView;
    }

    /**
     * Does not call the superclass, so back only notifies the listener; without one it does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        if (this.historyListener != null) {
            this.historyListener.onClear();
        }
    }

    @Override
    protected void configureWindow() {
        if (!AppConfig.getInstance().shouldUseActionBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the one handleMenuItem acts on.
        MenuItem calendar = menu.add(0, 0, 0, StringResources.getString(676));
        calendar.setIcon(2130838065);
        return true;
    }

    /**
     * Any other item id returns false, leaving it unhandled here.
     */
    @Override
    public boolean handleMenuItem(int featureId, MenuItem menu) {
        if (menu.getItemId() != 0) {
            return false;
        }
        // The picker opens on today; the chosen date arrives in
        // HistoryDatePickerListener.onDateSet.
        DatePickerDialog datepicker = new DatePickerDialog(getContext(), new HistoryDatePickerListener(this), getToday().getYear(), getToday().getMonth(), getToday().getDayOfMonth());
        // Only Honeycomb and later can cap the picker at today; older platforms rely on the check
        // in HistoryDatePickerListener.
        if (AndroidVersions.isHoneycombOrLater()) {
            datepicker.getDatePicker().setMaxDate(getToday().getMillis());
        }
        datepicker.show();
        HistoryLogger.logRetry();
        return true;
    }

    /**
     * Drops all rows and shows one opt-in page anchored at yesterday, covering the seven days up
     * to now.
     */
    public void resetToToday() {
        items.clear();
        HistoryDay now = new HistoryDay();
        items.add(new HistoryOptInPage(now.addDays(-1), this.historyListener, now.addDays(-7), now));
        refreshAdapter();
    }

    /**
     * The cast requires the selected page to be a HistoryDetailView; on an opt-in or unavailable
     * page it throws ClassCastException.
     */
    public void refreshCurrentPage() {
        ((HistoryDetailView) this.items.get(this.pager.getCurrentItem())).refreshAdapter();
    }
}
