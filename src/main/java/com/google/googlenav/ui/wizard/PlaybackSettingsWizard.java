/*
 * Shows the playback settings dialog for the options and listener in wizardData, which the caller
 * sets before show. reset tells the listener of the cancel, and reopen keeps wizardData across the
 * close.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.android.MapsDialogActivity;

import input.DialogResult;
import input.TouchEvent;

/**
 * Settings page for playback.
 */
public class PlaybackSettingsWizard extends BaseWizard {

  PlaybackSettingsData wizardData;

  protected MapsDialogActivity createView() {
    return new PlaybackSettingsView(this, this);
  }

  @Override
  protected void onShowStep() {
    mode = 3;
    currentDialog = createView();
    currentDialog.setOnCancelListener(new PlaybackCancelListener(this));
    currentDialog.show();
  }

  @Override
  protected void onDismiss() {
    wizardData = null;
    super.onDismiss();
  }

  @Override
  public void reopen() {
    PlaybackSettingsData wizardData = this.wizardData;
    closeWizard();
    // Restored after closeWizard in case closing ran onDismiss, which nulls it.
    this.wizardData = wizardData;
    show();
  }

  @Override
  public void reset() {
    if (wizardData != null) {
      wizardData.listener.onCancel();
    }
    closeWizard();
  }

  @Override
  public int handleBackKey(TouchEvent te) {
    if (te.getAction() == 8) {
      reset();
    }
    return mode;
  }

  @Override
  public int handleTouch(DialogResult result) {
    return mode;
  }

  protected PlaybackSettingsWizard() {
    super(null);
  }
}
