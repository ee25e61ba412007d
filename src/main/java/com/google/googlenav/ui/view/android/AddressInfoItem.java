/*
 * A card item that shows an optional label and three text lines in a details row, and forwards
 * taps along with a stored target string. createView caches the row view, its four TextViews and
 * one TextActionListener in an InfoRowHolder. bindView fills those views from this item's fields
 * and then points the cached listener at the target and at the EventHandler passed to bindView.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;
import app.cards.ViewUtils;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.TouchButtonView;

/**
 * Details item with an optional label.
 */
public class AddressInfoItem implements CardItem {
  /** Optional label; hidden when null. */
  String label;

  String line1;

  String line2;

  String line3;

  String target;

  EventHandler context;

  /**
   * Create item with the given label, three text values and click payload.
   * 
   * @param label Nullable label to display on the item
   */
  public AddressInfoItem(EventHandler context, String label, String line1,
      String line2, String line3, String target) {
    this.context = context;
    this.label = label;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.target = target;
  }

  @Override
  public int getLayoutId() {
    return R.layout.details_item;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    // Every instance returns the same fixed value, whatever its contents.
    return 12;
  }

  @Override
  public ViewHolder createView(View hostView) {
    InfoRowHolder fields = new InfoRowHolder();
    fields.itemView = hostView;
    fields.firstView = (TextView) hostView.findViewById(R.id.value1);
    fields.secondView = (TextView) hostView.findViewById(R.id.value2);
    fields.thirdView = (TextView) hostView.findViewById(R.id.value3);
    fields.fourthView = (TextView) hostView.findViewById(R.id.value4);
    // The listener is created here without its payload and controller, because bindView fills both
    // on every bind.
    fields.clickListener = new TextActionListener(this);
    return fields;
  }

  @Override
  public void bindView(EventHandler context, ViewHolder viewHolder) {
    InfoRowHolder fields = (InfoRowHolder) viewHolder;

    // Set the fields while hiding non-displayed fields.
    if (label == null) {
      // A null label is hidden here, because the setTextOrHide call is never reached for it.
      fields.firstView.setVisibility(View.GONE);
    } else {
      // Visibility is reset because the same holder can be bound again after an earlier bind hid
      // it.
      fields.firstView.setVisibility(View.VISIBLE);
      ViewUtils.setTextOrHide(fields.firstView, label);
    }
    ViewUtils.setTextOrHide(fields.secondView, line1);
    ViewUtils.setTextOrHide(fields.thirdView, line2);
    ViewUtils.setTextOrHide(fields.fourthView, line3);

    // Configure click listener
    fields.clickListener.payload = target;
    // This uses the handler passed to bindView, not the context field set in the constructor.
    fields.clickListener.controller = context;
    TouchButtonView.setClickListener(fields.itemView, fields.clickListener);
  }
}
