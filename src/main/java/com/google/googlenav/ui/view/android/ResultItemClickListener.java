/*
 * Opens a result's source: a click on an enabled row sends event 5 with the link's URL to the
 * owner's listener.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.AdapterView;

import com.google.googlenav.ResultItem;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
  final ViewStyler owner;

  ResultItemClickListener(ViewStyler viewStyler) {
    owner = viewStyler;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ResultItem item = (ResultItem) parent.getAdapter().getItem(position);
    ResultAdapter adapter = (ResultAdapter) parent.getAdapter();
    // isEnabled guarantees a link with a non-empty URL, so the chained call below does not meet a
    // null link.
    if (adapter.isEnabled(position)) {
      String url = ((ResultItem) adapter.getItem(position)).getSourceLink().getUrl();
      owner.listener.handle(5, -1, url);
    }
  }
}
