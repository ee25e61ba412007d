/*
 * Listener for MainPage's confirmation dialog. Cancel does nothing and the negative answer only
 * logs an event. The positive answer logs, restarts the offline map controller, then starts
 * MainPage's reload task.
 */
package app.layer;

import com.google.googlenav.ui.wizard.ConfirmationListener;

import offline.api.OfflineMapController;
import log.UserEventReporter;

class DialogCallback implements ConfirmationListener {
  private final MainPage owner;

  DialogCallback(MainPage owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel(boolean userInitiated) {
    // Empty
  }

  @Override
  public void onNegative(boolean userInitiated) {
    UserEventReporter.logEventWithDetail(97, "e", "dc");
  }

  @Override
  public void onPositive(boolean userInitiated) {
    UserEventReporter.logEventWithDetail(97, "e", "do");
    OfflineMapController.getInstance().restart();
    owner.startLoadTask();
  }
}
