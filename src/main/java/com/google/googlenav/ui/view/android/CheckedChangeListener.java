package com.google.googlenav.ui.view.android;

import android.widget.CompoundButton;

/**
 * CheckBox listener that notifies a CheckableListener of changes.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final CheckableContainer container;

  CheckedChangeListener(CheckableContainer container) {
    this.container = container;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The listener is read on each change, so one set later on the container is still notified;
    // null means no notification.
    CheckableListener listener = container.checkedListener;
    if (listener != null) {
      listener.onCheckedChanged(container, isChecked);
    }
  }
}
