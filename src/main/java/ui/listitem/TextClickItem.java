/*
 * Shows one string in a clickable text row. bindView sets only the text. The listener is not
 * attached to any view in this class; getClickListener hands it out for outside code to use.
 */
package ui.listitem;

import app.cards.CardItem;
import app.cards.ViewHolder;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * A text view, which is fully clickable.
 */
public class TextClickItem implements CardItem {

  /**
   * Public and final, so callers can read the label directly without a getter.
   */
  public final String text;
  private final View.OnClickListener clickListener;

  public TextClickItem(String text, View.OnClickListener clickListener) {
    this.text = text;
    this.clickListener = clickListener;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    TextClickHolder holder = (TextClickHolder) viewHolder;
    holder.titleView.setText(text);
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  /**
   * Returns the listener given to the constructor, or null if null was passed.
   */
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @Override
  public ViewHolder createView(View view) {
    TextClickHolder holder = new TextClickHolder(this);
    holder.titleView = (TextView) view.findViewById(R.id.history_message);
    return holder;
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_text_click;
  }

  @Override
  public int getIndex() {
    return 5;
  }
}
