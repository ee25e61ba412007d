/*
 * Result callback for a request on one saved list item of a place. On success it takes that item
 * out of the place's pending items, then tells the review dialog that the item changed. On failure
 * it shows an error string through the navigation host and leaves the pending items untouched.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.BooleanCallback;
import com.google.googlenav.ListItem;
import com.google.googlenav.NavigationHost;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;

import app.proto.report.ReviewDialog;

/**
 * Removes an item from the place's saved list when the operation succeeds.
 *
 */

 class AddItemResultListener implements BooleanCallback {
  private final ReviewDialog stepCallback;
  private final NavigationHost dialog;
  private final Place user;
  private final ListItem item;

  public AddItemResultListener(Place user, ReviewDialog callback, NavigationHost dialog,
      ListItem item) {
    this.user = user;
    this.stepCallback = callback;
    this.dialog = dialog;
    this.item = item;
  }

  @Override
  public void onResult(boolean success) {
    if (success) {
      // Removal comes first, so onItemChanged runs after the pending list no longer holds the
      // item.
      user.getPendingItems().removeItem(item);
      stepCallback.onItemChanged(item);
    } else {
      dialog.showMessage(StringResources.getString(1048));
    }
  }
}
