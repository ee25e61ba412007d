/*
 * Switches the tab host back to a fixed tab when an activity result arrives with this callback's
 * request code.
 */
package app.photo.upload;

import android.content.Intent;
import android.widget.TabHost;

import com.google.googlenav.android.ActivityResultCallback;

class PhotoTabListener implements ActivityResultCallback {
  final PhotoTabController controller;
  final TabHost tabHost;
  final int tabIndex;

  PhotoTabListener(
      PhotoTabController controller, TabHost tabHost, int tabIndex) {
    this.controller = controller;
    this.tabHost = tabHost;
    this.tabIndex = tabIndex;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code, result code and data are ignored, so cancelled results switch the tab too.
    tabHost.setCurrentTab(tabIndex);
  }

  @Override
  public int getRequestCode() {
    return 11;
  }
}
