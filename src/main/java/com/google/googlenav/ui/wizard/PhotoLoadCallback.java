/*
 * Adds a picked photo to the place's pending items, decoding it with a minimum size read from a
 * dimension resource and the result's description as caption. If decoding throws an IOException or
 * a NullPointerException, a short error toast with string 1051 is shown and nothing is added.
 * Dismissing the picker refreshes the rating dialog.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.ListItem;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
import java.io.IOException;
import log.BitmapDecoder;

class PhotoLoadCallback implements PhotoPickerCallback {

  final ReviewWizardStep owner;

  PhotoLoadCallback(ReviewWizardStep step) {
    this.owner = step;
  }

  @Override
  public void onResult(RawData result) {
    int min = TextFormatter.getContext().getResources().getDimensionPixelSize(2131427491);
    try {
      owner.place.getPendingItems().add(
          new ListItem(BitmapDecoder.decode(result, min, true), result.description));
    } catch (IOException e) {
      TextFormatter.showToast(StringResources.getString(1051), Toast.LENGTH_SHORT);
    } catch (NullPointerException e) {
      TextFormatter.showToast(StringResources.getString(1051), Toast.LENGTH_SHORT);
    }
  }

  @Override
  public void onDismiss() {
    owner.getRatingDialog().refresh();
  }
}
