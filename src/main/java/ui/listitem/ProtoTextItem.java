/*
 * Shows a proto as two text lines: field 1 as the title and field 2 as the subtitle. Both are read
 * from the proto on every bind, not copied at construction, so each bind shows the proto's current
 * contents. createView finds the two views once, and the item is collapsible.
 */
package ui.listitem;

import app.cards.CardItem;
import app.cards.ViewHolder;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.EventHandler;

/**
 * A generic protocol buffer backed item, with just title and text fields.
 */
public class ProtoTextItem implements CardItem {

  /**
   * getProto returns this same instance, not a copy.
   */
  private ProtoBuf proto;

  public ProtoTextItem(ProtoBuf proto) {
    this.proto = proto;
  }

  public ProtoBuf getProto() {
    return proto;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    ProtoTextHolder holder = (ProtoTextHolder) viewHolder;
    holder.titleView.setText(proto.getString(1));
    holder.subtitleView.setText(proto.getString(2));
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public ViewHolder createView(View view) {
    ProtoTextHolder holder = new ProtoTextHolder(this);
    holder.titleView = (TextView) view.findViewById(R.id.text_view_name);
    holder.subtitleView = (TextView) view.findViewById(R.id.text_view_phone);
    return holder;
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_proto;
  }

  @Override
  public int getIndex() {
    return 1;
  }

}
