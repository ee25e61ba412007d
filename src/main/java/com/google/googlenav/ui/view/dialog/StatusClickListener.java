/*
 * Acts on the current item's status area according to owner.state. In states 0 and 3 it checks the
 * data connection as ConnectionCheckClickListener does, logs "e" and starts the download. In
 * states 1 and 2 it logs "u" and cancels the download, and any other state is ignored.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import app.prefetch2.OfflineAreaManager;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.AndroidState;

class StatusClickListener implements View.OnClickListener {
  final OfflineItemAdapter adapter;

  StatusClickListener(OfflineItemAdapter offlineitemadapter) {
    this.adapter = offlineitemadapter;
  }

  @Override
  public void onClick(View view) {
    switch (adapter.owner.state) {
      case 0:
      case 3:
        AndroidState ctrl = AndroidGmmApplicationDelegate.getInstance().getAppController();
        // Without an app controller, the download starts with no connection check.
        if (ctrl != null) {
          boolean hasDataConnection = ctrl.getActivity().hasDataConnnection();
          if (!hasDataConnection) {
            ctrl.getMapState().showMessage(StringResources.getString(845));
            return;
          }
        }
        OfflineAreaManager.logEvent("e",
            "");
        adapter.owner.cacheManager.startDownload();
        break;
      case 1:
      case 2:
        OfflineAreaManager.logEvent("u",
            "");
        adapter.owner.cacheManager.cancelDownload();
        break;
    }
  }
}
