package app.cards;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * Card item that shows a single text.
 */
public class PlainTextItem implements CardItem {
  /**
   * Text to display in the card item.
   */
  private final CharSequence text;

  /**
   * View type of this CardItem.
   */
  private final int viewType;

  /**
   * viewType is kept only to be returned by getIndex; the text is set again on every bindView.
   */
  public PlainTextItem(CharSequence text, int viewType) {
    this.text = text;
    this.viewType = viewType;
  }

  @Override
  public int getLayoutId() {
    return R.layout.text_item;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return viewType;
  }

  /**
   * Looks up the TextView once. bindView casts to PlainTextItemHolder, so it only accepts holders made
   * here.
   */
  @Override
  public ViewHolder createView(View convertView) {
    PlainTextItemHolder holder = new PlainTextItemHolder();
    holder.textView = (TextView) convertView.findViewById(R.id.text);
    return holder;
  }

  @Override
  public void bindView(EventHandler uiContext, ViewHolder holder) {
    ((PlainTextItemHolder) holder).textView.setText(text);
  }
}
