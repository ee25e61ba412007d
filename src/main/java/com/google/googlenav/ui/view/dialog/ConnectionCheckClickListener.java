/*
 * Handles clicks on the roster's first row. When the app controller reports no data connection, it
 * shows a message and stops; otherwise it opens a SuggestDialog on the owner's host.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.AndroidState;

/**
 * Shows an error when there is no data connection,
 * otherwise opens the suggest dialog.
 */
class ConnectionCheckClickListener implements View.OnClickListener {
  final OfflineItemAdapter adapter;

  ConnectionCheckClickListener(OfflineItemAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    final AndroidState ctrl = AndroidGmmApplicationDelegate.getInstance().getAppController();
    // With no app controller, the connection check is skipped and the dialog opens anyway.
    if (ctrl != null) {
      boolean hasDataConnection = ctrl.getActivity().hasDataConnnection();
      if (!hasDataConnection) {
        ctrl.getMapState().showMessage(StringResources.getString(845));
        return;
      }
    }
    new SuggestDialog(adapter.owner.host).show();
  }
}
