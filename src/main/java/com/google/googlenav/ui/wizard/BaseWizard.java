package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.BaseAlertDialog;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import input.DialogResult;
import input.TouchEvent;
import geo.GeoPoint;

/**
 * Superclass for all wizard stages.
 */
public abstract class BaseWizard implements EventHandler {

  protected BaseAlertDialog currentDialog;

  /**
   * Whether this wizard is showing.
   */
  protected boolean active;

  protected final TextFormatter uiManager;
  public final WizardManager host;

  /**
   * Starts at 3. isSubMode is true only for 1 or 2.
   */
  protected int mode = 3;

  /** Sets the mode the wizard shows in, as when it is opened again in a sub mode. */
  public void setMode(int mode) {
    this.mode = mode;
  }


  public void onEnter(ClipState clipState) {
    // Do nothing.
  }

  public void onExit(ClipState clipState) {
    // Do nothing.
  }

  protected BaseWizard(WizardManager manager) {
    host = manager;
    uiManager = TextFormatter.getInstance();
  }

  /**
   * Back button press handler
   */
  public int handleBackKey(TouchEvent shape) {
    // Action 8 closes the wizard and returns 1. Any other key returns 3.
    if (shape.getAction() == 8) {
      closeWizard();
      return 1;
    }
    return 3;
  }

  /**
   * Menu button press handler
   */
  public int handleMenuKey(TouchEvent shape) {
    return 3;
  }

  /**
   * Touch event handler
   */
  public int handleTouch(DialogResult shape) {
    return 4;
  }


  public int handleGesture(GeoPoint point) {
    return 3;
  }

  /** Shows this wizard step. */
  public final void show() {
    // Set before addStep and onShowStep, so isShowing is already true during them.
    active = true;
    if (host != null) {
      host.addStep(this);
    }
    onShowStep();
    if (host != null) {
      // Runs after onShowStep, once the step's dialog is shown.
      host.notifyStepDone();
    }
  }

  public final void closeWizard() {
    // Cleared before onDismiss, so isShowing is false while dismissing.
    active = false;
    onDismiss();
    if (host != null) {
      host.removeStep(this);
    }
  }

  public int getPriority() {
    return 0;
  }

  /**
   * A full close then show. State cleared in onDismiss is lost unless a subclass keeps it, as
   * TimeRangeWizard does.
   */
  public void reopen() {
    closeWizard();
    show();
  }

  /**
   * Called when the wizard is shown. Shows the current dialog by default.
   */
  protected void onShowStep() {
    if (currentDialog != null) {
      currentDialog.show();
    }
  }

  /**
   * Called when the wizard is closed. Dismisses the current dialog by default.
   */
  protected void onDismiss() {
    if (currentDialog != null) {
      currentDialog.dismiss();
      currentDialog = null;
    }
  }

  public void onPause() {
  }

  public void onStop() {
  }

  protected int getDefaultMode() {
    return 0;
  }

  /**
   * Returns whether or not the back button should be shown for this dialog.
   */
  public boolean canNavigateBack() {
    // True unless the current dialog is a MapsDialogActivity that does not use the action bar.
    return (!(currentDialog instanceof MapsDialogActivity))
        || (((MapsDialogActivity) currentDialog).usesActionBar());
  }

  /**
   * Whether the wizard is active.
   *
   * @return whether this wizard is showing.
   */
  public boolean isShowing() {
    return active;
  }

  public boolean isSubMode() {
    return mode == 1 || mode == 2;
  }

  /**
   * Gets the title used for this dialog when going back to it.
   */
  public String getSubtitle() {
    return null;
  }

  /**
   * Resets this wizard.
   */
  @Override
  public void reset() {
    // Unlike show and closeWizard, this does not check host for null.
    host.showRouteFromPanel(1, (TouchEvent) null);
  }

  /**
   * Handle an event.
   * @param id_java_16 The ID of the event.
   * @param longParam The first parameter associated with the event.
   * @param other    Other parameters.
   */
  @Override
  public boolean handle(int id_java_16, int longParam, Object other) {
    return false;
  }

  public boolean isTransient() {
    return false;
  }

  public int getLayoutMode() {
    return 0;
  }

  public int getHeightHint() {
    return 0;
  }

  public int getWidthHint() {
    return 0;
  }

  public int getAnimationType() {
    return 0;
  }

  public boolean shouldIntercept(boolean fromUser) {
    return false;
  }

  public boolean isOverlay() {
    return false;
  }

}
