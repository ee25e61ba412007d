/*
 * One pager tab backed by an item source. createView builds a list whose adapter is filled from
 * the source and whose clicks and long clicks go to the view's navigator. Later reloads refill
 * that adapter only after the section has been marked.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.TimeRangeItem;

import java.util.ArrayList;
import java.util.List;

class TabSection {
  String title;
  String key;
  /**
   * Set by markDirty and cleared by refreshIfDirty, so it means a reload is pending, not that
   * items are loaded.
   */
  boolean loaded;
  ItemListSource provider;
  private ListItemAdapter adapter;
  final TabbedWizardView page;

  TabSection(TabbedWizardView p, String title, String key, ItemListSource src) {
    this.page = p;
    this.loaded = false;
    this.title = title;
    this.key = key;
    this.provider = src;
  }

  void markDirty() {
    loaded = true;
  }

  /**
   * Needs createView to have run first, because the adapter is built there; the items are copied
   * into a new list.
   */
  void refreshIfDirty() {
    if (this.loaded) {
      this.adapter.setItems(new ArrayList(provider.getItems()));
      this.loaded = false;
    }
  }

  View createView() {
    LayoutInflater inflater = (LayoutInflater) page.getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflater.inflate(2130968846, null, false);
    ListView list = (ListView) v.findViewById(2131755046);
    ListItemAdapter adapter = buildAdapter();
    list.setAdapter(adapter);
    list.setOnItemClickListener(page.navigator);
    list.setOnItemLongClickListener(page.navigator);
    list.setFocusable(true);
    list.setVisibility(View.VISIBLE);
    return v;
  }

  private ListItemAdapter buildAdapter() {
    ListItemAdapter lilleAdapter = new ListItemAdapter(page.getContext(),
        3);
    for (TimeRangeItem e : (List<TimeRangeItem>) provider.getItems()) {
      lilleAdapter.add(e);
    }
    this.adapter = lilleAdapter;
    return lilleAdapter;
  }
}
