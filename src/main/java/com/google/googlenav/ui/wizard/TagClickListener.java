package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;

/**
 * Submits the text of the clicked tag to the dialog.
 */
class TagClickListener implements View.OnClickListener {
  final AddFriendDialog owner;
  TagClickListener(AddFriendDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // The clicked view's tag must be a TextView; its text is submitted, not the clicked view's.
    final String text = ((TextView) view.getTag()).getText().toString();

    owner.submitText(text);
  }
}
