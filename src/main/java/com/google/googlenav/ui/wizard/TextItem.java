/*
 * A card row showing one styled line of text, with an optional click listener attached when the
 * view is bound. PlacePickerDialog uses it for the phone, address and transit text rows it adds
 * under each header.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;

/**
 * A text row in the place list, clickable when a listener is given.
 */
public class TextItem implements CardItem {

  final PlaceSelectionStep step;
  final String text;
  final View.OnClickListener clickListener;

  TextItem(PlaceSelectionStep step, String text, View.OnClickListener clickListener) {
    this.step = step;
    this.text = text;
    this.clickListener = clickListener;
  }

  /**
   * With no listener, bindView attaches nothing, so the row is plain text, as for a phone number
   * when calls are not possible.
   */
  TextItem(PlaceSelectionStep step, String text) {
    this.step = step;
    this.text = text;
    clickListener = null;
  }

  @Override
  public int getLayoutId() {
    return 2130968964;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    return 1;
  }

  @Override
  public ViewHolder createView(View view) {
    TextItemHolder holder = new TextItemHolder(this);
    // The cast requires the layout's root view to be the TextView itself.
    holder.textView = (TextView) view;
    return holder;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder view) {
    TextItemHolder holder = (TextItemHolder) view;
    TextFormatter.setStyledText(holder.textView, text, StyleType.ROW_TEXT);

    // A null listener skips this step, which leaves the row unclickable.
    if (clickListener != null) {
      InviteDialog.setClickListener(holder.textView, clickListener);
    }
  }
}
