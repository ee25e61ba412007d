/*
 * Handles the gallery's upload button. It records the click when analytics are on, then opens the
 * current place with a fixed source tag.
 */
package app.photo.upload;

import analytics.AnalyticsTracker;

import android.view.View;

import com.google.googlenav.AppConfig;

class UploadClickListener implements View.OnClickListener {
  final PhotoListView owner;

  UploadClickListener(PhotoListView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (AppConfig.isAnalyticsEnabled()) {
      AnalyticsTracker.trackButton("Photo Upload");
    }
    owner.listener.showPlace(
        owner.parentDialog.getCurrentLine(),
        "pv");
  }
}
