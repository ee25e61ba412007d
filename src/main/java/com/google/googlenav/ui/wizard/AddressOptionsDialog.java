/*
 * Option list for a place in the address picker with two entries, titled with that place's
 * address. Each entry carries a ValueItem with first value 1, the entry's position as second value
 * and the PlaceItem as payload.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;

import app.places.PlaceItem;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.TextAndIconItem;

class AddressOptionsDialog extends AbstractListDialog {
  private PlaceItem options;

  AddressOptionsDialog(AddressPickerScreen owner, PlaceItem options) {
    super(owner);
    this.options = options;
  }

  @Override
  protected ListItemAdapter createOptions(Context context) {
    ListItemAdapter adapter = new ListItemAdapter(context, 1);
    // The second ValueItem value follows list order, so tapping the first entry yields
    // ValueItem(1, 0, options) and the second yields ValueItem(1, 1, options).
    adapter
        .add(new TextAndIconItem(StringResources.getString(785), null,
            null, null, new ValueItem(1, 0, options)));
    adapter
        .add(new TextAndIconItem(StringResources.getString(776), null,
            null, null, new ValueItem(1, 1, options)));
    return adapter;
  }

  @Override
  public String getTitleText() {
    return options.getAddress();
  }
}
