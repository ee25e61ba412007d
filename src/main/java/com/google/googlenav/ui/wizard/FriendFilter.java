package com.google.googlenav.ui.wizard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the friend picker's list by the text typed in its search box, then lets
 * FilterCompleteListener restore the check marks.
 */
class FriendFilter implements TextWatcher {

  final FriendPickerView owner;

  FriendFilter(FriendPickerView owner) {
    this.owner = owner;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // The adapter exists only once the list has been populated.
    if (owner.adapter != null) {
      owner.adapter.getFilter().filter(s, new FilterCompleteListener(this));
    }
  }
}
