/*
 * Reuses the inherited confirmation layout, hiding one row and swallowing the search key once the
 * dialog has started.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * A view class for the simple confirmation dialog.
 */
class SimpleConfirmationDialogView extends ConfirmationDialogView {
  final SimpleConfirmationDialog dialog;
  
  SimpleConfirmationDialogView(SimpleConfirmationDialog dialog, EventHandler eventHandler) {
    super(dialog, eventHandler);
    this.dialog = dialog;
  }
  
  @Override
  protected View createContentView() {
    View view = super.createContentView();
    // findViewById returns null when the id is absent, so the inherited layout must contain this
    // view or setVisibility throws.
    View rememberMarkView = view.findViewById(2131755183); // R.id.remember_mark_layout
    rememberMarkView.setVisibility(View.GONE);
    return view;
  }
  
  @Override
  public void onStart() {
    super.onStart();
    // currentDialog must be non-null once super.onStart returns, since the key listener is
    // attached to it here.
    dialog.currentDialog.setOnKeyListener(new SuppressSearchKeyListener(this));
  }
}
