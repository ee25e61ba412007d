package com.google.googlenav.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab of a paged tab host an empty placeholder as its content; the pager shows the
 * real pages.
 */
public class FeatureEntry implements TabHost.TabContentFactory {

  private final Context context;

  public FeatureEntry(Context context) {
    this.context = context;
  }

  @Override
  public View createTabContent(String tag) {
    return new View(context);
  }
}
