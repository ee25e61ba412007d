/*
 * Shows a text label next to an icon taken from a resource id. createView finds both views and
 * stores them in a TextIconHolder, and bindView sets the text and the icon. As in TextClickItem,
 * the click listener is only stored and returned by getClickListener, never attached to a view
 * here.
 */
package ui.listitem;

import app.cards.CardItem;
import app.cards.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * An icon and text view pair, which responds to a click event.
 */
public class TextIconClickItem implements CardItem {

  private final String text;
  /**
   * A drawable resource id, passed unchanged to setImageResource on every bind.
   */
  private final int iconResId;
  private final View.OnClickListener clickListener;

  public TextIconClickItem(String text, int iconResId, View.OnClickListener clickListener) {
    this.text = text;
    this.iconResId = iconResId;
    this.clickListener = clickListener;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    TextIconHolder holder = (TextIconHolder) viewHolder;
    holder.titleView.setText(text);
    holder.iconView.setImageResource(iconResId);
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @Override
  public ViewHolder createView(View view) {
    TextIconHolder holder = new TextIconHolder(this);
    holder.titleView = (TextView) view.findViewById(2131755630);
    holder.iconView = (ImageView) view.findViewById(R.id.overflow_button);
    return holder;
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_text_icon_click;
  }

  @Override
  public int getIndex() {
    // TextPairItem.getIndex returns the same value, 2.
    return 2;
  }
}
