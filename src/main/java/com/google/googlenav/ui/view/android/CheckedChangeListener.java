package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.CompoundButton;
import com.google.android.apps.mapt.R;

/**
 * CheckBox listener that notifies a CheckableListener of changes. Built for a multi choice dialog
 * instead, checking any box enables left_button; unchecking never disables it.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final CheckableContainer container;
  final MultiChoiceDialog owner;
  final View root;

  CheckedChangeListener(CheckableContainer container) {
    this.container = container;
    owner = null;
    root = null;
  }

  CheckedChangeListener(MultiChoiceDialog multiChoiceDialog, View group) {
    container = null;
    owner = multiChoiceDialog;
    root = group;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (container == null) {
      if (isChecked) {
        root.findViewById(R.id.left_button).setEnabled(true);
      }
      return;
    }
    // The listener is read on each change, so one set later on the container is still notified;
    // null means no notification.
    CheckableListener listener = container.checkedListener;
    if (listener != null) {
      listener.onCheckedChanged(container, isChecked);
    }
  }
}
