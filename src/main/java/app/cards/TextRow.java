/*
 * Shows one fixed string in a non-clickable, non-collapsible row. createView stores the text view
 * in a TextRowHolder, and bindView sets the string on it.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * Adapter item that uses a single text view to display a string.
 *
 */
public class TextRow implements CardItem {

  private final String text;

  /**
   * @param text the text to display
   */
  public TextRow(String text) {
    this.text = text;
  }

  @Override
  public int getLayoutId() {
    return R.layout.card_text;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    // Every TextRow reports the same index, 34, whatever its text.
    return 34;
  }

  @Override
  public ViewHolder createView(View container) {
    TextRowHolder holder = new TextRowHolder(this);
    holder.textView = (TextView) container.findViewById(R.id.card_text);
    container.setClickable(false);
    return holder;
  }

  /**
   * The holder is cast to TextRowHolder, so it must be one made by createView.
   */
  @Override
  public void bindView(EventHandler actionHandler, ViewHolder holder) {
    ((TextRowHolder) holder).textView.setText(text);
  }
}
