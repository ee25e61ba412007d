/*
 * Card row, owned by a LocationWizard, that shows styled text and runs the given click listener
 * when tapped.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;
import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;

/**
 * A clickable text row.
 */
public class TextRowItem implements CardItem {

  final LocationWizard owner;
  final String text;
  final View.OnClickListener clickListener;

  TextRowItem(LocationWizard owner, String text, View.OnClickListener listener) {
    this.owner = owner;
    this.text = text;
    this.clickListener = listener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_button;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    // Every row reports index 0.
    return 0;
  }

  @Override
  public ViewHolder createView(View view) {
    // Assumes the root of the inflated list_item_button layout is a TextView.
    TextRowHolder tagHolder = new TextRowHolder(this);
    tagHolder.label = ((TextView) view);
    return tagHolder;
  }

  @Override
  public void bindView(EventHandler event, ViewHolder view) {
    TextRowHolder tagHolder = (TextRowHolder) view;
    // Binding restyles the text and resets the listener each time, so a reused holder shows this
    // item's text and action.
    TextFormatter.setStyledText(tagHolder.label, text, StyleType.STYLE_72);
    InviteDialog.setClickListener(tagHolder.label, clickListener);
  }
}
