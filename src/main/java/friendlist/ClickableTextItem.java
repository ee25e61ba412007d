/*
 * Card item that shows one line of text and routes taps to a supplied click listener. createView
 * finds the text view in the inflated layout and keeps it in a TextViewHolder. bindView expects
 * that same holder type and sets the text and listener each time the card is bound.
 */
package friendlist;

import app.cards.CardItem;
import app.cards.ViewHolder;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

public class ClickableTextItem implements CardItem {
  private final CharSequence text;
  private final OnClickListener clickListener;
  private final int viewType;

  public ClickableTextItem(String text, OnClickListener clickListener, int viewType) {
    this.text = text;
    this.clickListener = clickListener;
    this.viewType = viewType;
  }

  @Override
  public int getLayoutId() {
    return R.layout.left_pane_text;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    // The constructor's viewType doubles as the item's index.
    return viewType;
  }

  @Override
  public ViewHolder createView(View view) {
    TextViewHolder holder = new TextViewHolder();
    holder.textView = (TextView) view.findViewById(R.id.clickable_text);
    return holder;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    TextViewHolder holder = (TextViewHolder) viewHolder;
    TextView textView = holder.textView;
    textView.setText(text);
    textView.setOnClickListener(clickListener);
  }
}
