/*
 * Keeps two check boxes from being ticked together and gates ticking the first on offline map
 * data. Ticking the first asks OfflineMapController for its state: initial or missing data
 * registers a StateChangeListener to finish later, OK applies the change now, an unsupported
 * locale unticks it, shows a toast and logs an event, and any other state unticks it. Every other
 * change goes straight to applyChange.
 */
package com.google.googlenav.ui.wizard;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import offline.api.OfflineMapController;
import offline.api.OfflineState;
import log.UserEventReporter;

class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
  private final CheckBox firstBox;
  private final CheckBox secondBox;
  final SoundSettingsView view;
  
  public SoundCheckListener(final SoundSettingsView view, final CheckBox firstBox,
      final CheckBox secondBox) {
    this.view = view;
    this.firstBox = firstBox;
    this.secondBox = secondBox;
  }
  
  public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
    OfflineMapController controller = OfflineMapController.getInstance();
    if (compoundButton == firstBox && state == true) {
      OfflineState offlineState = controller.getState();
      switch (offlineState) {
        case INITIAL:
        case MISSING_DATA:
          controller.addStateListener(new StateChangeListener(this, compoundButton, controller));
          break;
        case OK:
          applyChange(compoundButton);
          break;
        case LOCALE_NOT_SUPPORTED:
          firstBox.setChecked(false);
          Toast.makeText(view.getContext(),
              com.google.googlenav.StringResources.getString(1224),
              Toast.LENGTH_SHORT).show();
          UserEventReporter.logEventWithDetail(97, "f", "l");
          break;
        default:
          firstBox.setChecked(false);
      }
    } else {
      applyChange(compoundButton);
    }
  }
  
  /**
   * If both are ticked, the box not just clicked is cleared, which fires this listener again with
   * false and reaches applyChange once more; the view refreshes either way.
   */
  void applyChange(CompoundButton compoundButton) {
    if (firstBox.isChecked() && secondBox.isChecked()) {
      if (compoundButton == firstBox) {
        secondBox.setChecked(false);
      } else if (compoundButton == secondBox) {
        firstBox.setChecked(false);
      }
    }
    view.disableSecondAudience();
  }
}
