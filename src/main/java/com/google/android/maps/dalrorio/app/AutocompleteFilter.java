/*
 * Filters destination list items by handing the constraint to the owning adapter's filterItems on
 * the Filter worker thread, then passing that list to replaceItems when Filter publishes results
 * on the UI thread.
 */
package com.google.android.maps.dalrorio.app;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filter that delegates filtering of the list items to the owning adapter.
 */
class AutocompleteFilter extends Filter {
  private final DestinationListAdapter owner;
  
  AutocompleteFilter(DestinationListAdapter owner) {
    this.owner = owner;
  }
  
  @Override
  protected FilterResults performFiltering(CharSequence constraint) {
    ArrayList<PlaceListItem> filtered = owner.filterItems(constraint);
    FilterResults results = new FilterResults();
    results.values = filtered;
    // filterItems must return a non-null list, since its size is read here.
    results.count = filtered.size();
    return results;
  }
  
  @Override
  protected void publishResults(CharSequence constraint, FilterResults results) {
    owner.replaceItems((ArrayList<PlaceListItem>)results.values);
  }
}
