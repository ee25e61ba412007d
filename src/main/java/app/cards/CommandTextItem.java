/*
 * A fixed-text row. The constructor styles the string once, and bindView passes it to the text
 * view through setTextOrHide. Every instance reports index 0, and it carries a mode value that
 * only getMode exposes.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.EventHandler;

/**
 * A simple card that displays a body of text.
 */
public class CommandTextItem implements CardItem {
  final CharSequence text;
  final int mode;

  public CommandTextItem(String text, StyleType style, int mode) {
    // A null string is stored as null rather than formatted, so bindView passes null on to
    // setTextOrHide.
    this.text = text == null ? null : TextFormatter.format(text, style);
    this.mode = mode;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fixed_text_item;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    // Returns a constant, unlike the items that store a view type, so every instance reports the
    // same index.
    return 0;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder holder) {
    TextItemHolder textHolder = (TextItemHolder) holder;
    ViewUtils.setTextOrHide(textHolder.textView, text);
  }

  public int getMode() {
    return mode;
  }

  @Override
  public ViewHolder createView(View rootView) {
    TextItemHolder holder = new TextItemHolder();
    holder.textView = (TextView) rootView.findViewById(R.id.text_view);
    return holder;
  }

}
