/*
 * Runnable that notifies the owner's ResultAdapter of a data change, so visible rows rebind and
 * recheck their favicons.
 */
package com.google.googlenav.ui.view.android;

class AdapterRefresher implements Runnable {
  final ViewStyler owner;

  AdapterRefresher(ViewStyler viewStyler) {
    owner = viewStyler;
  }

  @Override
  public void run() {
    ((ResultAdapter) owner.listView.getAdapter()).notifyDataSetChanged();
  }
}
