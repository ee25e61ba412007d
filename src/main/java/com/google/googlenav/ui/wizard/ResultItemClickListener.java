/*
 * Handles a tap on a search result row of LocationSearchView: it passes that row's CheckinInfo to
 * the callback's onPlaceSelected and then clears the input.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.AndroidVersions;

class ResultItemClickListener implements
    AdapterView.OnItemClickListener {

  final LocationSearchView dialog;

  ResultItemClickListener(LocationSearchView dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id) {
    // Positions at or past adapter.getCount() belong to the footer, e.g. with 3 results position 3
    // is the footer and is ignored.
    if (position < dialog.adapter.getCount()) {
      dialog.listener.onPlaceSelected((CheckinInfo)dialog.adapter.getItem(position));
      // Older versions hide the keyboard of the in-layout field; newer ones empty the action bar
      // query.
      if (!AndroidVersions.isIceCreamSandwichOrLater()) {
        dialog.inputMethodManager.hideSoftInputFromWindow(
            dialog.searchEditText.getWindowToken(), 0);      
      } else {
        ActionBarController.getInstance().setQuery("");
      }
    }
  }
}
