/*
 * Forwards favicon loader change reports to the owner, which refreshes the result list on the UI
 * thread.
 */
package com.google.googlenav.ui.view.android;

import app.photos.PhotoListener;

class PhotoRefreshListener implements PhotoListener {
  final ViewStyler owner;

  PhotoRefreshListener(ViewStyler viewStyler) {
    owner = viewStyler;
  }

  @Override
  public void onChanged() {
    owner.enableFirstAudience();
  }
}
