package com.google.googlenav.ui.wizard;

import log.UserEventReporter;
import util.StringUtil;

import android.view.View;
import android.widget.CheckBox;

import java.util.EnumSet;

/**
 * Saves the checkbox choices once, because the click listener is removed on the first click.
 */
class SoundSettingsSaveListener implements View.OnClickListener {

  final SoundSettingsView view;
  final CheckBox vibrationCheck;
  final CheckBox voiceCheck;
  final CheckBox ringtoneCheck;

  SoundSettingsSaveListener(SoundSettingsView view,
      CheckBox vibrationCheck,
      CheckBox voiceCheck,
      CheckBox ringtoneCheck) {
    this.view = view;
    this.vibrationCheck = vibrationCheck;
    this.voiceCheck = voiceCheck;
    this.ringtoneCheck = ringtoneCheck;
  }

  @Override
  public void onClick(View clickedView) {
    // Protect against multiple clicks.
    clickedView.setOnClickListener(null);
    if (view.wizard.isShowing()) {
      // Only take action if we're still showing.
      EnumSet oldTypes = EnumSet.copyOf(view.wizard.settings.enabledTypes);

      // Take the new selections and pass them back to the listener.
      view.wizard.settings.enabledTypes.clear();
      // The set was copied before clearing. Without that copy, logChanges would compare the set
      // with itself and never log.
      if (vibrationCheck.isChecked()) {
        view.wizard.settings.enabledTypes.add(WizardFeatureType.VIBRATION);
      }
      if (voiceCheck.isChecked()) {
        view.wizard.settings.enabledTypes.add(WizardFeatureType.VOICE);
      }
      if (ringtoneCheck.isChecked()) {
        view.wizard.settings.enabledTypes.add(WizardFeatureType.RINGTONE);
      }
      logChanges(view.wizard.settings.enabledTypes, oldTypes);
      // The listener receives the same set object that was just refilled.
      view.wizard.settings.listener.onSave(view.wizard.settings.enabledTypes);

      // Release the volume controller.
      view.controller.stop();

      // We're done here.
      view.wizard.closeWizard();
    }
  }

  /**
   * Logs any changes to the settings.
   *
   * @param newTypes  The new types.
   * @param oldTypes  The old types.
   */
  private void logChanges(EnumSet newTypes, EnumSet oldTypes) {
    // Logs only when the set changed. The letters follow the order b, v, r, so vibration plus
    // ringtone gives "br". An empty set logs "n".
    if (!newTypes.equals(oldTypes)) {
      StringBuilder sb = new StringBuilder();

      // Build a string with the new settings.
      if (WizardFeatureType.VIBRATION.isIn(newTypes)) {
        sb.append("b");
      }
      if (WizardFeatureType.VOICE.isIn(newTypes)) {
        sb.append("v");
      }
      if (WizardFeatureType.RINGTONE.isIn(newTypes)) {
        sb.append("r");
      }
      if (StringUtil.isEmpty(sb.toString())) {
        sb.append("n"); // None.
      }

      UserEventReporter.logEventWithDetail(97,
          "f", sb.toString());
    }
  }
}
