/*
 * Builds the playback settings dialog content: a title, a speed ratio field preset to 1.0, and a
 * spinner listing the wizard's log file options. Its apply button gets a PlaybackApplyListener,
 * which validates these inputs and passes them on.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

class PlaybackSettingsView
    extends com.google.googlenav.ui.view.android.MapsDialogActivity {

  final PlaybackSettingsWizard wizard;

  public PlaybackSettingsView(PlaybackSettingsWizard wizard,
      com.google.googlenav.ui.EventHandler handler) {
    super(handler, 2131689500);
    this.wizard = wizard;
  }

  @Override
  protected View createContentView() {

    // Set up the base UI.
    View layout = getLayoutInflater().inflate(
        2130969029, /* playback_settings */
        null);
    // On Ice Cream Sandwich and later the window carries the title and the layout header is
    // hidden; older versions show the layout's own title view.
    if (com.google.googlenav.android.AndroidVersions.isIceCreamSandwichOrLater()) {
      layout.findViewById(2131756080/* dialog_header */)
          .setVisibility(View.GONE);
      getWindow().setTitle("Playback settings");
    } else {
      TextView titleView = (TextView) layout.findViewById(2131755045/* title */);
      titleView.setText("Playback settings");
      titleView.setVisibility(View.VISIBLE);
    }

    // Populate the speed ratio field with the default rate of 1.
    EditText ratioText =
        (EditText) layout.findViewById(2131756092/* speed_ratio */);
    // PlaybackApplyListener rejects a value that does not parse or is not above zero.
    ratioText.setText(String.valueOf(1.0));

    // Populate the file selection drop-down with the given options.
    Spinner spinner = (Spinner) layout.findViewById(2131756090/* spinner */);
    // wizardData must be set before the view is built, since its options fill the spinner.
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
        android.R.layout.simple_spinner_item, wizard.wizardData.options);
    adapter.setDropDownViewResource(
        android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);

    // Handle user input events.
    Button applyButton = (Button) layout.findViewById(2131756093/* apply */);
    applyButton.setOnClickListener(new PlaybackApplyListener(this, spinner, ratioText));

    return layout;
  }
}
