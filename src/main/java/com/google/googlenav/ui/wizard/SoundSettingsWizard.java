/*
 * Holds one session's SoundSettings, which start builds before show, and shows a SoundSettingsView
 * that reads and updates them. reset notifies the listener of the cancel before closing, while
 * reopen keeps the settings across the close.
 */
package com.google.googlenav.ui.wizard;

import android.media.AudioManager;
import android.widget.CheckBox;

import input.DialogResult;
import input.TouchEvent;

import java.util.EnumSet;

public class SoundSettingsWizard extends BaseWizard {

  SoundSettings settings;

  protected SoundSettingsWizard(WizardManager stateFunctions) {
    super(stateFunctions);
  }

  public void start(SoundSettingsListener listener,
      EnumSet enabledTypes,
      EnumSet originalTypes) {
    settings = new SoundSettings();
    settings.listener = listener;
    settings.enabledTypes = enabledTypes;
    settings.originalTypes = originalTypes;
    // The settings must exist before show, because the view reads them while it is built.
    show();
  }

  @Override
  protected void onShowStep() {
    currentDialog = new SoundSettingsView(this, this);
    super.onShowStep();
  }

  @Override
  protected void onDismiss() {
    settings = null;
    super.onDismiss();
  }

  @Override
  public void reopen() {
    SoundSettings settings = this.settings;
    closeWizard();
    this.settings = settings;
    show();
  }

  @Override
  public void reset() {
    if (settings != null) {
      settings.listener.onCancel();
    }
    closeWizard();
  }

  @Override
  public int handleBackKey(TouchEvent te) {
    // Both input handlers return 3 without acting, because the view handles its keys itself.
    return 3;
  }

  @Override
  public int handleTouch(DialogResult result) {
    return 3;
  }

  /**
   * Shared by all views and set by the first SoundSettingsView constructor.
   */
  static AudioManager audioManager;

  public void setRingtoneChecked(boolean checked) {
    // Sets the checkbox that has the voice view id; currentDialog must already be showing its
    // content.
    CheckBox checkBox = (CheckBox) currentDialog.findViewById(2131756124/* voice */);
    checkBox.setChecked(checked);
  }
}
