package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives each checkable child of a DescriptiveRadioGroup an id, since the group selects children
 * by id, and drops the group's listener from a child that leaves it.
 */
class RadioGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
  final DescriptiveRadioGroup group;

  RadioGroupHierarchyListener(DescriptiveRadioGroup group) {
    this.group = group;
  }

  @Override
  public void onChildViewAdded(View parent, View child) {
    if (parent == group && child instanceof CheckableContainer
        && child.getId() == View.NO_ID) {
      child.setId(View.generateViewId());
    }
  }

  @Override
  public void onChildViewRemoved(View parent, View child) {
    if (parent == group && child instanceof CheckableContainer) {
      ((CheckableContainer) child).setOnCheckedChangeListener(null);
    }
  }
}
