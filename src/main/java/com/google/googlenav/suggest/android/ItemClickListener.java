/*
 * Handles a picked suggestion by logging its text and position with the suggest manager. It then
 * hides the keyboard and the spinner and deactivates the drop-down so later results do not refresh
 * it.
 */
package com.google.googlenav.suggest.android;

import suggest.SuggestManager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import util.StringUtil;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final BaseSuggestView view;
  ItemClickListener(BaseSuggestView view) {
    this.view = view;
  }

  @Override
  public void onItemClick(AdapterView parent, View selectedView, int position, long id) {
    CharSequence text = "";
    // The logged text comes from text1, falling back to text2 when text1 is missing or empty. With
    // no row view, the text stays empty.
    if (selectedView != null) {
      TextView textView = (TextView) selectedView.findViewById(android.R.id.text1);
      if (textView != null) {
        text = textView.getText();
      }
      if (text.length() == 0) {
        textView = (TextView) selectedView.findViewById(android.R.id.text2);
        if (textView != null) {
          text = textView.getText();
        }
      }
    }
    SuggestManager manager = SuggestManager.getInstance();
    // The click is logged with the raw text, then the selection with its position.
    manager.logSuggestionClick(text.toString(), "d");
    manager.logSuggestionDisplay(StringUtil.toIndex(text.toString()), position, 0);
    manager.updateLogQuery();

    view.hideKeyboard();
    view.dropDownActive = false;
    view.setSpinnerVisible(false);
  }
}
