package com.google.googlenav.ui.wizard;

import com.google.common.collect.Lists;
import com.google.googlenav.ui.view.android.TimeRangeItem;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Merges all items from a list of lists of items, forming a new list in which
 * overlaps have been eliminated.
 */
class ListMerger implements ItemListSource {
    List lists;

    ListMerger(List lists) {
        this.lists = lists;
    }

    /**
     * Sources are merged in list order. A later item replaces a stored one with the same end time
     * unless it starts earlier.
     */
    @Override
    public List getItems() {
        Comparator comparator = new ItemComparator(this);
        TreeSet itemSet = new TreeSet(comparator);
        Iterator iter = lists.iterator();
        while (iter.hasNext()) {
            addAll(itemSet, ((ItemListSource)iter.next()).getItems());
        }
        // The result follows ItemComparator order: latest start first.
        return Lists.newArrayList(itemSet);
    }

    private void addAll(TreeSet dest, List source) {
        Iterator iter = source.iterator();
        while (iter.hasNext()) {
            addItem(dest, (TimeRangeItem)iter.next());
        }
    }

    private void addItem(TreeSet dest, TimeRangeItem item) {
        // contains uses the comparator, so "present" means an item with the same end time is
        // stored.
        if (!dest.contains(item)) {
            dest.add(item);
        } else {
            // Overlapping.  Keep the one that starts latest.
            TimeRangeItem prior = (TimeRangeItem)dest.tailSet(item).first();
            // On equal start times the newer item wins.
            if (prior.getStartTime() <= item.getStartTime()) {
                dest.remove(prior);
                dest.add(item);
            }
        }
    }
}
