/*
 * Submits the suggest view's query text to the AddFriendDialog when the keyboard's Done action
 * fires. It reports the event handled only then, so other editor actions keep their default
 * handling.
 */
package com.google.googlenav.ui.wizard;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.googlenav.suggest.android.SuggestView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final AddFriendDialog wizard;
  final SuggestView suggestView;

  SearchEditorActionListener(AddFriendDialog wizard,
      SuggestView suggestView) {
    this.wizard = wizard;
    this.suggestView = suggestView;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      wizard.submitText(suggestView.getQueryText());
      handled = true;
    }
    return handled;
  }
}
