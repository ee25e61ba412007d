/*
 * Shows two fixed strings, one in a header text view and one in a header subtext view below it.
 * The item is not collapsible.
 */
package ui.listitem;

import app.cards.CardItem;
import app.cards.ViewHolder;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * A pair of text views.
 */
public class TextPairItem implements CardItem {

  private final String firstText;
  private final String secondText;

  public TextPairItem(String firstText, String secondText) {
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    // The cast assumes the holder came from this item's createView. A holder of any other type
    // makes it throw ClassCastException.
    TextPairHolder holder = (TextPairHolder) viewHolder;
    holder.titleView.setText(firstText);
    holder.subtitleView.setText(secondText);
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public ViewHolder createView(View view) {
    TextPairHolder holder = new TextPairHolder(this);
    holder.titleView = (TextView) view.findViewById(R.id.header_text);
    holder.subtitleView = (TextView) view.findViewById(R.id.header_subtext);
    return holder;
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_text_pair;
  }

  @Override
  public int getIndex() {
    // Same value as TextIconClickItem.getIndex, although the two use different layouts.
    return 2;
  }
}
