/*
 * A proto row with no proto: the constructor passes null and asks for the divider. bindContent
 * uses only the given text, a fixed resource string and a fixed dining icon, and the row is not
 * collapsible.
 */
package ui.listitem;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;

public class FixedTextItem extends ProtoRowItem {
  private final String text;

  public FixedTextItem(String text) {
    super(null, true);
    this.text = text;
  }

  @Override
  protected void bindContent(ProtoRowHolder holder) {
    holder.titleView.setText(text);
    holder.subtitleView.setText(StringResources.getString(643));
    holder.imageView.setImageResource(R.drawable.ic_local_dining_blk);
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }
}
