/*
 * Hosts the check-in flow as a wizard step. setModel stores a StubBuilder and shows it; each
 * onShowStep builds a fresh CheckInController and FriendSearchActivity, links them, shows the
 * dialog, then hands the model's place to the controller. onDismiss unlinks the controller, the
 * dialog listener and the model, and the primary and secondary actions notify the model's step
 * listener before closing. Back handling goes through reset, which lets the controller consume the
 * event first.
 */
package com.google.googlenav.ui.wizard;

import android.app.ActionBar;
import com.google.googlenav.AppConfig;
import com.google.googlenav.friend.FriendStats;
import input.DialogResult;
import input.TouchEvent;
import app.layers.LayerMenuController;

/**
 * UI dialog to check in a user to a place.
 */
public class CheckInWizardDialog extends BaseWizard {

  private CheckInController controller;
  private StubBuilder model = null;
  private final SpeedbumpController speedbump;

  protected CheckInWizardDialog(WizardManager activity, SpeedbumpController speedbump) {
    super(activity);
    this.speedbump = speedbump;
  }

  /**
   * Stores the model and shows at once. onShowStep reads model fields, so the model must be non-null
   * here.
   */
  protected void setModel(StubBuilder model) {
    this.model = model;
    show();
  }

  @Override
  public void onShowStep() {
    // Hides any previous dialog so that a repeated show, such as from reopen, does not stack
    // dialogs.
    if (currentDialog != null) {
      currentDialog.hide();
      currentDialog = null;
    }
    controller =
        new CheckInController(host, model.state.getLocationTracker(),
            model.state.getCurrentRequest(), model.autoConfirm, speedbump,
            new WizardDialogCallbacks(this));

    currentDialog = new FriendSearchActivity(this, model.layout, model.titleText);
    ((FriendSearchActivity) currentDialog).setListener(controller.getCallbacks());
    // setDialog must precede setCheckin below, since setCheckin reads the dialog.
    controller.setDialog((FriendSearchActivity) currentDialog);
    // When this config flag is off, no show listener is set and setupActionBar is not called from
    // this class.
    if (AppConfig.getInstance().useOnShowListener()) {
      currentDialog.setOnShowListener(new DialogShowListener(this));
    }
    currentDialog.show();
    controller.setCheckin(model.checkin);
  }

  void setupActionBar(ActionBar actionBar) {
    if (actionBar != null) {
      // drawable resource id
      actionBar.setIcon(2130838029);
      LayerMenuController controller = LayerMenuController.getInstance();
      if (controller != null) {
        controller.attachToActionBar(actionBar, new ActionBarCallback(this));
      }
    }
  }

  @Override
  protected void onDismiss() {
    if (controller != null) {
      controller.setDialog(null);
      controller = null;
    }
    if (currentDialog != null) {
      ((FriendSearchActivity) currentDialog).setListener(null);
    }
    if (model != null) {
      model.state.getNavigationDrawer().close();
      model = null;
    }
    super.onDismiss();
  }

  void onPrimaryAction() {
    if (model != null && model.stepListener != null) {
      model.stepListener.onStepPrimary();
    }
    closeWizard();
  }

  void onSecondaryAction() {
    if (model != null && model.stepListener != null) {
      model.stepListener.onStepSecondary();
    }
    closeWizard();
  }

  // Closes and shows the dialog again while keeping the model.
  @Override
  public void reopen() {
    // The model is cleared during closeWizard so that onDismiss, if reached, neither closes the
    // navigation drawer nor drops the model; it is restored before show.
    StubBuilder savedModel = model;
    model = null;
    closeWizard();
    model = savedModel;
    show();
  }

  @Override
  public void reset() {
    // With no controller, or when the controller declines the dismiss, this runs the secondary
    // action and logs it.
    if (controller == null || !controller.tryDismissDialog()) {
      onSecondaryAction();
      FriendStats.logCi("cy");
    }
  }

  @Override
  public int handleBackKey(TouchEvent touchEvent) {
    // Only action code 8 triggers reset; every back key returns the current mode unchanged.
    if (touchEvent.getAction() == 8) {
      reset();
    }
    return mode;
  }

  @Override
  public int handleTouch(DialogResult dialogResult) {
    return mode;
  }
}
