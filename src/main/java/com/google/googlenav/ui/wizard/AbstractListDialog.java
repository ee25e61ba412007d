/*
 * Base for the address picker's option dialogs. It inflates a layout holding a list and fills the
 * list with the entries a subclass builds in createOptions. Taps go to
 * AbstractListItemClickListener, which uses the owner field to close the picker's dialog and
 * report the choice.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;

abstract class AbstractListDialog extends BaseTitledDialog { 
  final AddressPickerScreen owner;
  AbstractListDialog(AddressPickerScreen owner) {
    this.owner = owner;
  }
  @Override
  protected View createContentView() {
    View dialogContents = getLayoutInflater().inflate(2130968844, null);
    ListView contentListView = (ListView) dialogContents.findViewById(2131755046);
    ListItemAdapter listItemAdapter = createOptions(getContext());
    contentListView.setAdapter(listItemAdapter);
    contentListView.setOnItemClickListener(new AbstractListItemClickListener(this));
    return dialogContents;
  }
  /**
   * Called with the dialog's context each time the content view is built; each entry's ValueItem
   * action is what a tap hands to the owner.
   */
  protected abstract ListItemAdapter createOptions(Context context);
}
