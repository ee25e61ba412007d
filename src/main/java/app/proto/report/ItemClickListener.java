/*
 * A tap on an attached photo's remove control asks the wizard step to confirm that photo, passing
 * the photo's list item.
 */
package app.proto.report;

import android.view.View;

import com.google.googlenav.ListItem;

class ItemClickListener implements View.OnClickListener {

  final ReviewDialog outer;
  final ListItem item;

  ItemClickListener(ReviewDialog reviewDialog, ListItem i) {
    outer = reviewDialog;
    item = i;
  }

  @Override
  public void onClick(View v) {
    outer.step.showPhotoConfirm(item);
  }
}
