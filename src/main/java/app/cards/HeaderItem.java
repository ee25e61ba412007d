/*
 * A TextItem used as a card header: it uses the list_heading layout, reports itself as
 * collapsible, and writes the inherited text straight into its title view.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * A row for the header of a new card.
 */
public class HeaderItem extends TextItem {
  public HeaderItem(CharSequence text, int styleStart, int styleEnd) {
    super(text, styleStart, styleEnd);
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_heading;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public ViewHolder createView(View rootView) {
    HeaderHolder holder = new HeaderHolder();
    holder.titleView = (TextView) rootView.findViewById(R.id.text_view);
    return holder;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder holder) {
    HeaderHolder headerHolder = (HeaderHolder) holder;
    // Uses setText rather than setTextOrHide, so this bind never changes the title view's
    // visibility.
    headerHolder.titleView.setText(text);
  }
}
