/*
 * Turns each stored place into a list row for a tab. Ids come from the host's store and each id is
 * looked up again. Places that are missing or have an empty address are dropped. Each row carries
 * the address, a detailed status date, the place timestamp and a tag of kind 0 that holds the
 * place itself.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TextHeaderItem;
import app.places.PlaceItem;
import app.places.StatusDateFormatter;
import app.places.SyncHost;
import util.StringUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

class DatedItemListSource implements ItemListSource {
  private final SyncHost source;
  /**
   * Medium-style date format in the default locale, built once per source and reused for every
   * row.
   */
  private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

  DatedItemListSource(SyncHost component) {
    source = component;
  }

  private String formatDate(PlaceItem place) {
    return StatusDateFormatter.formatDetailedStatusDate(place, dateFormat);
  }

  @Override
  public List getItems() {
    List ids = source.getStore().getAllItems();
    int count = ids.size();
    ArrayList items = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      PlaceItem place = source.getStore().getItem((String) ids.get(i));
      if (place != null) {
        String addr = place.getAddress();
        if (!StringUtil.isEmpty(addr)) {
          TextHeaderItem item = new TextHeaderItem(addr,
              formatDate(place),
              place.getTimestamp(),
              new ValueItem(0, 0, place));
          items.add(item);
        }
      }
    }
    return items;
  }
}
