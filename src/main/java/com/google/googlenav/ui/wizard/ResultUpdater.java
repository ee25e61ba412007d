/*
 * Applies a loaded graph bitmap to the owning step's dialog. If that dialog is a
 * CommuteSummaryDialog and the result is non-null, the bitmap is stored on the task's GraphType
 * and the dialog is told to show that type. In any other case it does nothing, so a result that
 * arrives after the dialog has changed is dropped.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.dialog.CommuteSummaryDialog;
import image.BitmapSource;

class ResultUpdater implements Runnable {
  final GraphImageLoadTask host;
  final BitmapSource result;

  ResultUpdater(GraphImageLoadTask task, BitmapSource result) {
    this.host = task;
    this.result = result;
  }

  @Override
  public void run() {
    if (host.owner.currentDialog != null
        && ( host.owner.currentDialog instanceof CommuteSummaryDialog)) {
      if (result != null) {
        CommuteSummaryDialog dialog = (CommuteSummaryDialog) host.owner.currentDialog;
        host.type.setDataSet(result);
        dialog.setGraphBitmap(host.type);
      }
    }
  }
}
