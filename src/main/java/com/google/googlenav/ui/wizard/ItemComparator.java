package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.android.TimeRangeItem;

import java.util.Comparator;

/**
 * Orders TimeRangeItems.  Items with identical end times are considered
 * equal.  All others are ordered by start time in reverse - the latest
 * items appearing first.
 */
class ItemComparator implements Comparator {
    final ListMerger merger;
    
    ItemComparator(ListMerger merger) {
        this.merger = merger;
    }

    @Override
    public int compare(Object _lhs, Object _rhs) {
        return compareItems((TimeRangeItem)_lhs, (TimeRangeItem)_rhs);
    }

    /**
     * Equal end times compare as 0 whatever the start times. Otherwise the later start sorts
     * first: starts 20 and 10 with different ends put 20 first.
     */
    public int compareItems(TimeRangeItem lhs, TimeRangeItem rhs) {
        return lhs.getEndTime() == rhs.getEndTime() ? 0 :
                (rhs.getStartTime() > lhs.getStartTime() ? 1 :
                (rhs.getStartTime() < lhs.getStartTime() ? -1 :
                (rhs.getEndTime() > lhs.getEndTime() ? 1 : -1)));
    }
}
