/*
 * Offers two fixed rows for indices 0 and 1 of the host's place list, labelled by strings 490 and
 * 1584. A row shows the place's phone, or string 788 with kind 1 when no place has that index. Its
 * tag has kind 2 and holds the index, which StarsListPage resolves.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.ValueItem;
import app.places.PlaceItem;
import app.places.PlaceList;
import app.places.SyncHost;

import java.util.ArrayList;
import java.util.List;

class TabItemListSource implements ItemListSource {
  private final PlaceList source;

  TabItemListSource(SyncHost component) {
    source =  (PlaceList) component.getStore();
  }

  private TabListItem createTab(int index, int label, long time) {
    PlaceItem place = source.findById(index);
    String num = "";
    int kind = 0;
    if (place == null) {
      kind = 1;
      num = StringResources.getString(788);
    } else {
      num = place.getPhone();
    }
    return new TabListItem(this,
        StringResources.getString(label), num, time,
        new ValueItem(2, kind, Integer.valueOf(index)));
  }

  @Override
  public List getItems() {
    ArrayList<TabListItem> items = com.google.common.collect.Lists.newArrayListWithExpectedSize(2);
    items.add(createTab(0, 490, Long.MAX_VALUE));
    items.add(createTab(
        1, 1584, Long.MAX_VALUE - 1));
    return items;
  }
}
