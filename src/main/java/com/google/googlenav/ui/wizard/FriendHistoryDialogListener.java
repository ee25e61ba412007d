/*
 * Answers the friend history dialog's events by routing them to the wizard's
 * LocationHistoryManager and host. A merge fetches a day range and hands the result to
 * HistoryLoadCallback. A segment change queues a ToggleHistoryRequest and updates the page and
 * cache at once. A visit update goes to the host with a HistoryActionCallback, and image loads go
 * through AvatarLoadCallback. A failed range fetch comes back here through loadHistory.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.history.DayVisit;
import com.google.googlenav.friend.history.HistoryDay;
import com.google.googlenav.friend.history.HistorySegment;
import com.google.googlenav.friend.history.ToggleHistoryRequest;
import com.google.googlenav.ui.view.dialog.Callback;
import com.google.googlenav.ui.view.dialog.FriendHistoryDialog;
import com.google.googlenav.ui.view.dialog.HistoryListener;
import com.google.googlenav.ui.view.dialog.ImageCallback;
import settings.AppSettings;

/**
 * Callbacks from the Friend History dialog.
 *
 */
public class FriendHistoryDialogListener implements HistoryListener {

  final FriendHistoryWizard wizard;
  /**
   * Only onClear and onUpdate use this; FriendHistoryWizard passes itself as both wizard and
   * hostWizard.
   */
  private FriendHistoryWizard hostWizard;

  public FriendHistoryDialogListener(FriendHistoryWizard wizard, FriendHistoryWizard hostWizard) {
    this.wizard = wizard;
    this.hostWizard = hostWizard;
  }

  @Override
  public void onClear() {
    hostWizard.closeWizard();
  }

  @Override
  public void onMerge(HistoryDay source, HistoryDay left, HistoryDay right, Callback callback) {
    wizard.history.fetchHistoryRange(left, right,
        new HistoryLoadCallback(this, left, right, source, callback));
  }

  final void loadHistory() {
    // A cancelled prompt closes the wizard; an opt-in refreshes it.
    wizard.host.showLocationReporting(true, new ReloadCallback(this));
  }

  @Override
  public void onChange(HistoryDay day, HistorySegment segment) {
    final AppSettings appSettings = AppSettings.getInstance();
    appSettings.addRequest(new ToggleHistoryRequest(
        segment.getStartMillis(),
        segment.getEndMillis(),
        segment.getSelectedPlaceProto()));

    // The local proto takes the selected place, so the redrawn page and the cached day match the
    // request just queued.
    segment.setLocalProto(segment.getSelectedPlaceProto());
    ((FriendHistoryDialog) wizard.currentDialog).refreshCurrentPage();
    wizard.history.cacheEntry(day);
  }

  @Override
  public void onUpdate(HistoryDay day, DayVisit visit) {
    hostWizard.host.showHistory(visit,
        new HistoryActionCallback(this, day));
  }

  @Override
  public void onLoadImage(String url, ImageCallback callback) {
    wizard.history.fetchWithCallback(url,
        new AvatarLoadCallback(this, callback));
  }
}
