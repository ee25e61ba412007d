/*
 * Shows one button whose label and click listener are fixed at construction. createView finds the
 * button once, and bindView sets its text and listener every time the holder is bound.
 */
package ui.listitem;

import app.cards.CardItem;
import app.cards.ViewHolder;

import android.view.View;
import android.widget.Button;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * A card item for showing a button with a click listener
 */
public class ButtonItem implements CardItem {

  private final String text;
  private final View.OnClickListener clickListener;

  public ButtonItem(String text, View.OnClickListener clickListener) {
    this.text = text;
    this.clickListener = clickListener;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    ButtonHolder holder = (ButtonHolder) viewHolder;
    holder.button.setText(text);
    // Set on every bind, so the button runs this item's listener and not one left on the same
    // holder by another bind.
    holder.button.setOnClickListener(clickListener);
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public ViewHolder createView(View view) {
    ButtonHolder holder = new ButtonHolder(this);
    holder.button = (Button) view.findViewById(R.id.animated_indoor_legend);
    return holder;
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_button;
  }

  @Override
  public int getIndex() {
    return 6;
  }

}
