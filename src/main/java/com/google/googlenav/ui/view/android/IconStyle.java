package com.google.googlenav.ui.view.android;

import android.view.View;

/**
 * Keeps one child of a DescriptiveRadioGroup checked: a child that the user checks unchecks the
 * one checked before it, and the group reports the new selection.
 */
class IconStyle implements CheckableListener {
  final DescriptiveRadioGroup group;

  IconStyle(DescriptiveRadioGroup group) {
    this.group = group;
  }

  @Override
  public void onCheckedChanged(CheckableContainer container, boolean targetState) {
    // Changes that the group makes itself are not reported back to it.
    if (group.ignoreChanges) {
      return;
    }
    group.ignoreChanges = true;
    if (group.checkedId != View.NO_ID) {
      group.setChildChecked(group.checkedId, false);
    }
    group.ignoreChanges = false;
    group.dispatchCheckedChange(container.getId());
  }
}
