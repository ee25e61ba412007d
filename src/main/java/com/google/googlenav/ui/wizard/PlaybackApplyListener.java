package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Listener triggered by the apply button of the playback settings wizard. This
 * will pass along the selected options to be applied to the local playback
 * session.
 */
class PlaybackApplyListener implements View.OnClickListener {

  final PlaybackSettingsView view;
  final Spinner spinner;
  final EditText ratioText;

  PlaybackApplyListener(PlaybackSettingsView view, Spinner spinner,
      EditText ratioText) {
    this.view = view;
    this.spinner = spinner;
    this.ratioText = ratioText;
  }

  @Override
  public void onClick(View clickedView) {
    // Protect against multiple clicks.
    clickedView.setOnClickListener(null);

    // Don't want to apply playback session settings after the wizard has
    // finished.
    if (view.wizard.isShowing()) {
      // We need to choose a file in order to proceed.
      int index = spinner.getSelectedItemPosition();
      // The click listener is restored after this toast so the button responds again.
      if (index == AdapterView.INVALID_POSITION) {
        Toast.makeText(view.getContext(), "Please choose a log file.",
            Toast.LENGTH_LONG).show();
        clickedView.setOnClickListener(this);
      } else {
        // Make sure the rate is a valid (positive) number.
        float speedRatio = -1;
        try {
          speedRatio = Float.parseFloat(ratioText.getText().toString());
        } catch (NumberFormatException e) {
          // Handled by the comparison below.
        } finally {
          if (Float.compare(speedRatio, 0) <= 0) {
            Toast.makeText(view.getContext(),
                "Please enter a time ratio greater than 0.",
                Toast.LENGTH_LONG).show();
            clickedView.setOnClickListener(this);
            return;
          }
        }

        // Pass along the user feedback to the registered listener and close
        // the wizard.
        view.wizard.wizardData.listener.onApply(
            view.wizard.wizardData.options[index], speedRatio);
        // The wizard is closed only after the listener has received the values.
        view.wizard.closeWizard();
      }
    }
  }
}
