package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.CompoundButton;
import com.google.android.apps.mapt.R;

/**
 * Checking any box enables left_button. Unchecking never disables it.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final MultiChoiceDialog owner;
  final View root;

  CheckedChangeListener(MultiChoiceDialog multiChoiceDialog, View group) {
    owner = multiChoiceDialog;
    root = group;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      root.findViewById(R.id.left_button).setEnabled(true);
    }
  }
}
