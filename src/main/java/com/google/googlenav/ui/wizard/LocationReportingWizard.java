package com.google.googlenav.ui.wizard;

import android.content.Context;

import com.google.googlenav.StepParams;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.reporting.PrefsStorage;
import com.google.googlenav.friend.reporting.ReportingPrefs;
import com.google.googlenav.friend.reporting.ReportingStorage;
import com.google.googlenav.ui.TextFormatter;

import input.DialogResult;
import input.TouchEvent;

/** Wizard controller */
public class LocationReportingWizard extends BaseWizard {

  private boolean sessionActive;

  LocationHistoryController controller;

  LocationReportingListener listener;

  DialogState currentState = DialogState.UNKNOWN;

  final StepParams manager;

  protected LocationReportingWizard(
      WizardManager wizardManager, StepParams manager) {
    super(wizardManager);
    this.manager = manager;
  }

  /**
   * Starts the wizard sequence.
   *
   * @param active Indicates whether a session has started.
   * @param listener Listener kept for the flow.
   */
  protected void start(boolean active, LocationReportingListener listener) {
    startWith(active, listener, createController());
  }

  private void startWith(
      boolean active,
      LocationReportingListener listener,
      LocationHistoryController controller) {
    this.sessionActive = active;
    this.listener = listener;
    this.controller = controller;
    show();
  }

  private LocationHistoryController createController() {
    Context context = TextFormatter.getContext();
    PrefsStorage storage = new PrefsStorage(ReportingStorage.create(context));
    ReportingPrefs prefs = ReportingPrefs.create(context, storage);
    ReportingManager api =
        new ReportingManager(
            manager.getDataManager().getMediaCache(),
            host.getUiHandler(),
            prefs);
    WizardStateHandler updater = new WizardStateHandler(this);
    return new LocationHistoryController(api, updater);
  }

  /**
   * Called when view is about to show.
   */
  @Override
  protected void onShowStep() {
    // The state resets on every show, including after reopen(), before the flow restarts.
    currentState = DialogState.UNKNOWN;
    controller.startFlow(sessionActive);
    host.startStep(
        StringResources.getString(442), null, BackActionStack.EMPTY, 0L, false);
  }

  /**
   * Called when view has been dismissed.
   */
  @Override
  protected void onDismiss() {
    // After dismiss, controller is null, so cancel() is valid only while the wizard is shown.
    controller = null;
    currentState = DialogState.UNKNOWN;
    listener = null;
    super.onDismiss();
  }

  /** Closes and reopens the wizard, keeping its session, listener and controller. */
  @Override
  public void reopen() {
    // Copied before closeWizard() and restored after it, since onDismiss() clears controller and
    // listener and show() needs them.
    boolean current = sessionActive;
    LocationReportingListener setup = listener;
    LocationHistoryController view = controller;
    closeWizard();
    sessionActive = current;
    listener = setup;
    controller = view;
    show();
  }

  @Override
  public int handleBackKey(TouchEvent event) {
    // Only action 8 cancels. cancel() runs before closeWizard() while controller is still set.
    // Every key returns 3.
    if (event.getAction() == 8) {
      cancel();
      closeWizard();
    }
    return 3;
  }

  @Override
  public int handleTouch(DialogResult event) {
    // Touches return 3, like keys.
    return 3;
  }

  public void cancel() {
    controller.cancel();
  }
}
