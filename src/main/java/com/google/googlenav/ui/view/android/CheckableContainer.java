package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import com.google.android.apps.mapt.R;

/**
 * You can put any view you want in the container and make it checkable by
 * checking the checkbox when you click anywhere in the container.
 *
 */
public abstract class CheckableContainer extends LinearLayout implements Checkable {
  /**
   * The checkbox.
   */
  final CompoundButton checkBox;

  /**
   * The listener to be notified of check state change.
   */
  CheckableListener checkedListener;

  public CheckableContainer(Context context) {
    super(context);
    // This runs inside the superclass constructor chain before subclass fields are set, so
    // getLayoutResource must not rely on subclass instance fields.
    LayoutInflater.from(context).inflate(getLayoutResource(), this);

    // The layout must contain R.id.checkbox as a CompoundButton. Otherwise the cast fails, or init
    // throws on null.
    checkBox = (CompoundButton) findViewById(R.id.checkbox);

    init(context);
  }

  public CheckableContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(getLayoutResource(), this);

    checkBox = (CompoundButton) findViewById(R.id.checkbox);

    init(context);
  }

  public CheckableContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(getLayoutResource(), this);

    checkBox = (CompoundButton) findViewById(R.id.checkbox);

    init(context);
  }

  private void init(Context context) {
    // Attach to the check events of the checkbox.
    checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
    // Highlight the view when the user presses down the item.
    setBackgroundResource(android.R.drawable.list_selector_background);
    // Check the box if the user clicks anywhere in its view.
    setOnClickListener(new CheckableClickListener(this));
  }

  /**
   * Only one listener is kept. A new one replaces the old, and null is allowed.
   */
  public void setOnCheckedChangeListener(CheckableListener cl) {
    checkedListener = cl;
  }

  /**
   * Returns the resource ID of the layout of the contents. The layout must
   * contain a check box with the ID "checkbox".
   */
  abstract int getLayoutResource();

  @Override
  public boolean isChecked() {
    // All check state lives in the checkbox. The container keeps none of its own.
    return checkBox.isChecked();
  }

  @Override
  public void setChecked(boolean checked) {
    checkBox.setChecked(checked);
  }

  /**
   * Swaps the listener out for the duration of setChecked and then restores the previous one, even
   * if it was null.
   */
  public void setCheckedWithoutListener(boolean checked) {
    CheckableListener listener = checkedListener;
    checkedListener = null;
    setChecked(checked);
    checkedListener = listener;
  }

  @Override
  public void toggle() {
    checkBox.toggle();
  }
}
