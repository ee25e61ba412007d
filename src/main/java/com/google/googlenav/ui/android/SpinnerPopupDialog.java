package com.google.googlenav.ui.android;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.dialog.AnchoredListDialog;

/**
 * Popup list dialog for {@link ListPopupSpinnerSdk5}.
 */
class SpinnerPopupDialog extends AnchoredListDialog {

  /**
   * Its alignLeft and showing fields are read and written by this dialog.
   */
  final ListPopupSpinnerSdk5 owner;

  public SpinnerPopupDialog(ListPopupSpinnerSdk5 owner, Context context,
      View anchorView, ListAdapter adapter, AdapterView.OnItemClickListener listener,
      int layoutId) {
    super(context, anchorView, adapter, listener, layoutId);
    this.owner = owner;
  }

  /**
   * Set the padding for the list. Unless the owner aligns it to the left, the
   * list is padded by the difference between the anchor and the list widths.
   */
  @Override
  protected void initView() {
    super.initView();
    View view = findViewById(R.id.popup_list_view);
    if (owner.alignLeft) {
      view.setPadding(0, 0, 0, 0);
    } else {
      // Right-aligns the list under the anchor by padding the left by the width difference.
      view.setPadding(anchorView.getWidth() - view.getWidth(), 0, 0, 0);
    }
    refreshAudiences();
    disableFirstAudience();
  }
  
  @Override
  protected void positionWindow(WindowManager.LayoutParams params) {
    View view = findViewById(R.id.popup_list_view);
    int left = view.getLeft() + view.getPaddingLeft();
    int right = view.getRight() - view.getPaddingRight();
    // Centers the list's content, inside its padding, on anchorX. Example: left 10, right 110 and
    // anchorX 200 give x 140.
    params.x = anchorX - ((right + left) / 2);
    params.y = anchorY;
    if (AppConfig.getInstance().isRightToLeft()) {
      // For right-to-left layouts, the window's right edge is set at the screen's right edge,
      // replacing the centered x.
      params.x = TextFormatter.getInstance().getWidth() - params.width;
    }
  }

  @Override
  protected void onDismissing() {
    super.onDismissing();
    // Keeps the owner's flag matching the dialog once it closes.
    owner.showing = false;
  }
}
