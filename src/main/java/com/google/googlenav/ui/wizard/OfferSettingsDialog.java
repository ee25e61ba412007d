/*
 * Builds the offer setting dialog: a formatted intro text and two radio buttons whose click
 * handlers come from the OfferSettingsPreference controller. One button is pre-checked from the
 * controller's current offerSetting. The controller then adds its dismiss button through
 * setupView, and the title comes from a string resource.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;

/**
 * A dialog for choosing the offer setting.
 *
 */
public class OfferSettingsDialog extends BaseTitledDialog {
  /**
   * Source of the click listeners, the current setting and the shared dismiss-button setup.
   */
  final OfferSettingsPreference offerController;
  public OfferSettingsDialog(OfferSettingsPreference dialogController) {
    super(dialogController);
    offerController = dialogController;
  }

  @Override
  protected View createContentView() {
    View dialogContents =
        getLayoutInflater().inflate(2130968861, null);
    TextView welcomeText = (TextView) dialogContents.findViewById(2131755399);
    welcomeText.setText(
        TextFormatter.format(StringResources.getString(837),
            StyleType.STYLE_28));

    RadioButton enableButton = (RadioButton) dialogContents.findViewById(2131755798);
    enableButton.setText(TextFormatter.format(
        StringResources.getString(839),
        StyleType.STYLE_48));
    // A click on either button stores the value, logs it and closes the wizard at once, so there
    // is no separate confirm step.
    enableButton.setOnClickListener(offerController.enableListener);

    RadioButton disableButton = (RadioButton) dialogContents.findViewById(2131755799);
    disableButton.setText(TextFormatter.format(
        StringResources.getString(838),
        StyleType.STYLE_48));
    disableButton.setOnClickListener(offerController.disableListener);

    // Only 1 checks the enable button; 0, the -1 default or any other value checks disable. -2
    // never reaches here, because onShowStep shows a message instead.
    if (offerController.offerSetting == 1) {
      enableButton.setChecked(true);
    } else {
      disableButton.setChecked(true);
    }

    // setupView must run after inflation because it looks up the dismiss button and another view
    // inside these contents.
    offerController.setupView(dialogContents);
    return dialogContents;
  }

  @Override
  public String getTitleText() {
    return StringResources.getString(836);
  }

}
