/*
 * Card item that passes its text, index and view type to TextItem, then inflates the highlight
 * layout and reports itself as collapsible. It binds by writing the inherited text into the single
 * TextView that createView finds once per view.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * Collapsible text item shown with the highlight layout.
 */
public class HighlightTextItem extends TextItem {
  public HighlightTextItem(CharSequence text, int index, int viewType) {
    super(text, index, viewType);
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.highlight_text_item;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public ViewHolder createView(View convertView) {
    HighlightTextItemHolder holder = new HighlightTextItemHolder();
    holder.textView = (TextView) convertView.findViewById(R.id.text);
    return holder;
  }

  @Override
  public void bindView(EventHandler uiContext, ViewHolder holder) {
    ((HighlightTextItemHolder) holder).textView.setText(text);
  }
}
