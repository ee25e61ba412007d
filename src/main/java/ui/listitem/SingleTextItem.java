/*
 * Shows one fixed string in a single text view. createView finds the view once, bindView sets the
 * text, and the item reports that it is not collapsible.
 */
package ui.listitem;

import app.cards.CardItem;
import app.cards.ViewHolder;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * A single text view.
 */
public class SingleTextItem implements CardItem {

  private final String text;

  public SingleTextItem(String text) {
    this.text = text;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    SingleTextHolder holder = (SingleTextHolder) viewHolder;
    holder.textView.setText(text);
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public ViewHolder createView(View view) {
    SingleTextHolder holder = new SingleTextHolder(this);
    holder.textView = (TextView) view.findViewById(R.id.share_user_email);
    return holder;
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_text_single;
  }

  @Override
  public int getIndex() {
    // ProtoRowItem.getIndex returns the same value, 3, even though the two use different layouts.
    return 3;
  }
}
