/*
 * Option list for a place in the address picker with three entries, titled with the place's
 * address. Each entry carries a ValueItem whose first value is 0, whose second value is its
 * position (0, 1, 2) and whose payload is the PlaceItem.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;

import app.places.PlaceItem;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.TextAndIconItem;

class PlaceOptionsDialog extends AbstractListDialog {
  private PlaceItem options;

  PlaceOptionsDialog(AddressPickerScreen owner, PlaceItem options) {
    super(owner);
    this.options = options;
  }

  @Override
  protected ListItemAdapter createOptions(Context context) {
    ListItemAdapter adapter = new ListItemAdapter(context, 1);
    adapter
        .add(new TextAndIconItem(StringResources.getString(785), null,
            null, null, new ValueItem(0, 0, options)));
    adapter.add(new TextAndIconItem(StringResources.getString(786), null,
        null, null, new ValueItem(0, 1, options)));
    adapter
        .add(new TextAndIconItem(StringResources.getString(776), null,
            null, null, new ValueItem(0, 2, options)));
    return adapter;
  }

  @Override
  public String getTitleText() {
    return options.getAddress();
  }
}
