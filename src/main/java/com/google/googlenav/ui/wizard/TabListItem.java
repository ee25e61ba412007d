/*
 * A header row for TabItemListSource entries that uses its own layout and reports index 1.
 * Otherwise it acts as a TextHeaderItem built from the same label, text, time and tag.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TextHeaderItem;

class TabListItem extends TextHeaderItem {

  final TabItemListSource provider;
  public TabListItem(TabItemListSource listSource, CharSequence label,
                     CharSequence right,
                     long ts, ValueItem tag) {
    super(label, right, ts, tag);
    provider = listSource;
  }

  @Override
  public int getLayoutId() {
    return 2130968847;
  }

  @Override
  public int getIndex() {
    return 1;
  }
}
