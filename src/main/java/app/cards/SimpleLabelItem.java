/*
 * Card item whose label text is not stored in the item. createView finds the layout's label view
 * once, and every bindView fetches the same string resource and writes it there. The only state
 * kept per item is the view type that getIndex returns.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;

/**
 * Renders a simple text label.
 */
public class SimpleLabelItem implements CardItem {

  /**
   * Value returned by {@link #getIndex()}.
   */
  private final int viewType;

  public SimpleLabelItem(int viewType) {
    this.viewType = viewType;
  }

  @Override
  public void bindView(EventHandler uiContext, ViewHolder holder) {
    SimpleLabelItemHolder simpleLabelItemHolder = (SimpleLabelItemHolder) holder;
    // The string is looked up on each bind, so the label always follows the current string
    // resources.
    simpleLabelItemHolder.text.setText(StringResources.getString(1288));
  }

  @Override
  public int getLayoutId() {
    return R.layout.simple_label_item;
  }

  @Override
  public ViewHolder createView(View convertView) {
    // The holder keeps a reference back to the item that created it.
    SimpleLabelItemHolder holder = new SimpleLabelItemHolder(this);
    holder.text = (TextView) convertView.findViewById(R.id.label);
    return holder;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return viewType;
  }
}
