/*
 * Option list for one route endpoint, chosen by index from the owner's addresses. Each entry's
 * ValueItem has first value 2, a fixed code as second value and the index as payload.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;

import app.places.PlaceItem;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.TextAndIconItem;

class RouteOptionsDialog extends AbstractListDialog {
  private final PlaceItem options;
  private final int index;

  RouteOptionsDialog(AddressPickerScreen owner, int index) {
    super(owner);
    this.index = index;
    // A null address at this index leaves only the middle option, e.g. an empty slot gives one
    // entry with code 1 while a filled slot gives codes 0, 1 and 2.
    options = (PlaceItem) owner.getAddressAt(index);
  }

  @Override
  protected ListItemAdapter createOptions(Context context) {
    ListItemAdapter adapter = new ListItemAdapter(context, 1);
    if (options != null) {
      adapter.add(new TextAndIconItem(StringResources.getString(785),
          null, null, null, new ValueItem(2, 0, Integer.valueOf(index))));
    }
    adapter.add(new TextAndIconItem(StringResources.getString(270), null,
        null, null, new ValueItem(2, 1, Integer.valueOf(index))));
    if (options != null) {
      adapter.add(new TextAndIconItem(StringResources.getString(776), null,
          null, null, new ValueItem(2, 2, Integer.valueOf(index))));
    }
    return adapter;
  }

  @Override
  public String getTitleText() {
    // Index 0 gets one title string and every other index shares another.
    return index == 0 ? StringResources.getString(490)
        : StringResources.getString(1584);
  }
}
