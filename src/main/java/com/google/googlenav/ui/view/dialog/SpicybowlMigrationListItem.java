/*
 * Checkable row layout that keeps references to its child views after inflation and hands all
 * checked state to its CheckBox. onFinishInflate must run before toggle, setChecked, isChecked or
 * setCheckBoxVisible, because each of these dereferences checkBox. Hiding the box leaves its
 * checked state unchanged.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.android.FlowLayout;

public class SpicybowlMigrationListItem extends LinearLayout implements Checkable {

  public TextView titleText;
  public TextView subtitleText;
  public TextView detailText;
  public FlowLayout flowLayout;
  public TextView footerText;
  public CheckBox checkBox;

  public SpicybowlMigrationListItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCheckBoxVisible(boolean visible) {
    // GONE rather than INVISIBLE, so the row lays out without the box's space.
    checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void toggle() {
    // The row keeps no checked flag of its own; the CheckBox is the only source of truth.
    checkBox.toggle();
  }

  @Override
  public void setChecked(boolean checked) {
    checkBox.setChecked(checked);
  }

  @Override
  public boolean isChecked() {
    return checkBox.isChecked();
  }

  @Override
  protected void onFinishInflate() {
    // Runs once the XML children exist; any id missing from the layout leaves its field null.
    titleText = (TextView)findViewById(R.id.spicybowl_list_item_title);
    subtitleText = (TextView)findViewById(R.id.spicybowl_list_item_subtitle);
    detailText = (TextView)findViewById(R.id.spicybowl_list_item_detail);
    flowLayout = (FlowLayout)findViewById(R.id.spicybowl_list_item_flow);
    footerText = (TextView)findViewById(R.id.spicybowl_list_item_footer);
    checkBox = (CheckBox)findViewById(R.id.spicybowl_list_item_checkbox);
  }

}
