/*
 * Sends the suggest view's current query text to an AddFriendDialog when the view it is attached
 * to is clicked.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.suggest.android.SuggestView;

class SuggestClickListener implements View.OnClickListener {
  final AddFriendDialog wizard;
  final SuggestView suggestView;

  SuggestClickListener(AddFriendDialog wizard, SuggestView suggestView) {
    this.wizard = wizard;
    this.suggestView = suggestView;
  }

  @Override
  public void onClick(View v) {
    // The text is read at click time, so whatever the user has typed by then is what gets
    // submitted.
    wizard.submitText(suggestView.getQueryText());
  }
}
