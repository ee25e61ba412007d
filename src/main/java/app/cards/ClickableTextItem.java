/*
 * A TextItem that uses the list_item layout, reports itself as collapsible, and copies the
 * inherited text into its title view on each bind.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * A row for rendering some text.
 */
public class ClickableTextItem extends TextItem {

  public ClickableTextItem(CharSequence text, int styleStart, int styleEnd) {
    super(text, styleStart, styleEnd);
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    return this.viewType;
  }

  @Override
  public ViewHolder createView(View rootView) {
    ClickableTextHolder holder = new ClickableTextHolder();
    holder.titleView = (TextView) rootView.findViewById(R.id.text_view);
    // Keeps the whole inflated row beside the title view, though bindView here only touches the
    // title.
    holder.rowView = rootView;
    return holder;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder holder) {
    ClickableTextHolder clickableTextHolder = (ClickableTextHolder) holder;
    // Uses setText directly, so the title view stays visible even when the text is null or empty.
    clickableTextHolder.titleView.setText(text);
  }

}
