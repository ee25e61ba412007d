/*
 * Dialog whose content is a self-measuring list of the picker's rows. The rows are rebuilt from
 * buildItems each time the content view is created, so the picker's route must already be set. The
 * picker is passed both as the list's owner and, through the constructor, as the dialog's event
 * handler.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.android.SelfMeasuredListView;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

class LinkListView extends MapsDialogActivity {
  final WebLinkPicker owner;

  LinkListView(WebLinkPicker owner, EventHandler handler) {
    super(handler);
    this.owner = owner;
  }

  @Override
  protected View createContentView() {
    SelfMeasuredListView listView = new SelfMeasuredListView(getContext());
    listView.setAdapter(
        new ListItemAdapter(
            getContext(),
            owner,
            owner.buildItems(),
            WebLinkPicker.childType + 1));
    return listView;
  }
}
