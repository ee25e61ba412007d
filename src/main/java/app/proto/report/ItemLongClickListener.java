/*
 * Long-pressing an attached photo asks the wizard step to confirm that photo; returning true
 * consumes the event so no click follows.
 */
package app.proto.report;

import android.view.View;

import com.google.googlenav.ListItem;

class ItemLongClickListener implements View.OnLongClickListener {

  final ReviewDialog outer;
  final ListItem item;

  ItemLongClickListener(ReviewDialog reviewDialog, ListItem i) {
    outer = reviewDialog;
    item = i;
  }

  @Override
  public boolean onLongClick(View v) {
    outer.step.showPhotoConfirm(item);
    return true;
  }
}
