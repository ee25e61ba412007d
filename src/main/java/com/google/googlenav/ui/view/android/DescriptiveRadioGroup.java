/*
 * Gives DescriptiveRadioButton children single-selection behavior by tracking the checked ID in
 * this class instead of in RadioGroup. Each added CheckableContainer gets the shared listener
 * built in init. check unchecks the previous ID and checks the new one while ignoreChanges is
 * raised, then records the ID and notifies the listener stored by setOnCheckedChangeListener.
 * onFinishInflate re-applies a checked ID recorded during inflation.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * Contains DescriptiveRadioButtons and makes them act as radio buttons.
 *
 */
public class DescriptiveRadioGroup extends RadioGroup {

  /**
   * View.NO_ID when nothing is checked; getCheckedRadioButtonId returns this value directly.
   */
  int checkedId = View.NO_ID;

  private OnCheckedChangeListener checkedChangeListener;

  CheckableListener listener;

  /**
   * Raised only around the programmatic setChildChecked calls in this class, and lowered again
   * before listeners are notified.
   */
  boolean ignoreChanges = false;

  private void init() {
    listener = new IconStyle(this);
    setOnHierarchyChangeListener(new RadioGroupHierarchyListener(this));
  }

  public DescriptiveRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DescriptiveRadioGroup(Context context) {
    super(context, null);
    init();
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    if (child instanceof CheckableContainer) {
      CheckableContainer newButton = (CheckableContainer) child;
      // Replaces any listener the child already had with the group's shared one.
      newButton.setOnCheckedChangeListener(listener);
      // A child added already checked becomes the group's selection, which unchecks any child that
      // was checked before it.
      if (newButton.isChecked()) {
        check(newButton.getId());
      }
    }
  }

  @Override
  public void check(int id) {
    // Ignore checking the button that is already checked.
    if (id == View.NO_ID || id != checkedId) {
      ignoreChanges = true;
      if (checkedId != View.NO_ID) {
        setChildChecked(checkedId, false);
      }
      if (id != View.NO_ID) {
        setChildChecked(id, true);
      }
      ignoreChanges = false;
      dispatchCheckedChange(id);
    }
  }

  @Override
  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    checkedChangeListener = listener;
  }

  final void setChildChecked(int id, boolean newState) {
    View newlyCheckedView = findViewById(id);
    // Only DescriptiveRadioButton children are changed; an unknown ID or another view type is
    // ignored.
    if (newlyCheckedView != null
        && newlyCheckedView instanceof DescriptiveRadioButton) {
      DescriptiveRadioButton newlyCheckedButton = (DescriptiveRadioButton) newlyCheckedView;
      newlyCheckedButton.setChecked(newState);
    }
  }

  final void dispatchCheckedChange(int id) {
    checkedId = id;
    if (checkedChangeListener != null) {
      checkedChangeListener.onCheckedChanged(this, checkedId);
    }
  }

  @Override
  public int getCheckedRadioButtonId() {
    return checkedId;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Set up what was initially checked
    if (checkedId != View.NO_ID) {
      ignoreChanges = true;
      setChildChecked(checkedId, true);
      ignoreChanges = false;
      dispatchCheckedChange(checkedId);
    }
  }
}
