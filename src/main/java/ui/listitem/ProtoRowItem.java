package ui.listitem;

import app.cards.CardItem;
import app.cards.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.EventHandler;

/**
 * A generic proto backed item, with title, subtitle, and icon.
 */
public abstract class ProtoRowItem implements CardItem {

  protected final ProtoBuf proto;
  private final boolean showDivider;

  /**
   * The proto may be null when a subclass's bindContent never reads it, as FixedTextItem does.
   */
  public ProtoRowItem(ProtoBuf proto, boolean showDivider) {
    this.proto = proto;
    this.showDivider = showDivider;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    ProtoRowHolder holder = (ProtoRowHolder) viewHolder;
    // Subclass content is bound first, then the divider is set here, so subclasses never need to
    // touch the divider.
    bindContent(holder);
    if (showDivider) {
      holder.divider.setVisibility(View.VISIBLE);
    } else {
      holder.divider.setVisibility(View.GONE);
    }
  }

  /**
   * All subclasses share this one holder, so bindContent can only use the four views found here.
   */
  @Override
  public ViewHolder createView(View view) {
    ProtoRowHolder holder = new ProtoRowHolder(this);
    holder.titleView = (TextView) view.findViewById(R.id.text_view_name);
    holder.subtitleView = (TextView) view.findViewById(R.id.text_view_phone);
    holder.imageView = (ImageView) view.findViewById(R.id.list_item_bitmap_container);
    holder.divider = view.findViewById(R.id.view_update_banner_separator);
    return holder;
  }

  /**
   * The subclasses here override neither index nor layout, so they all share index 3 and
   * list_item_proto_row.
   */
  @Override
  public int getIndex() {
    return 3;
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_proto_row;
  }

  @Override
  public boolean isCollapsible() {
    // Subclasses may override this; FixedTextItem returns false.
    return true;
  }

  /**
   * Override this method and delegate all view bindings to perform in this bind call.
   *
   * @param holder The view holder information, necessary for binding any views.
   */
  protected abstract void bindContent(ProtoRowHolder holder);
}
