/*
 * A text row whose layout id comes from the caller. bindView sets the stored text through
 * setTextOrHide, and isCollapsible returns the clickable flag.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * A simple text item shown with a given layout.
 */
public class StyledTextItem implements CardItem {
  final int viewType;
  final int layoutId;
  final CharSequence text;
  final boolean clickable;

  public StyledTextItem(int viewType, int layoutId, String text) {
    // Defaults to not clickable, which also makes the item non-collapsible.
    this(viewType, layoutId, text, false);
  }

  public StyledTextItem(int viewType, int layoutId, String text, boolean clickable) {
    this.viewType = viewType;
    this.layoutId = layoutId;
    this.text = text;
    this.clickable = clickable;
  }

  @Override
  public int getLayoutId() {
    return this.layoutId;
  }

  @Override
  public boolean isCollapsible() {
    // Clickable and collapsible are the same flag here, so the two cannot be set separately.
    return this.clickable;
  }

  @Override
  public int getIndex() {
    return this.viewType;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder holder) {
    StyledTextHolder textHolder = (StyledTextHolder) holder;
    ViewUtils.setTextOrHide(textHolder.textView, this.text);
  }

  @Override
  public ViewHolder createView(View rootView) {
    StyledTextHolder holder = new StyledTextHolder();
    // Whatever layout the caller chose, the holder takes its view with id text_view.
    holder.textView = (TextView) rootView.findViewById(R.id.text_view);
    return holder;
  }

}
