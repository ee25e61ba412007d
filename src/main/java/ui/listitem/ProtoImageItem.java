/*
 * A proto row without a divider (super gets false) that shows proto fields 1 and 2 as title and
 * subtitle, with the ic_local_dining_blk icon.
 */
package ui.listitem;

import com.google.android.apps.mapt.R;
import com.google.googlenav.common.io.protocol.ProtoBuf;

public class ProtoImageItem extends ProtoRowItem {

  public ProtoImageItem(ProtoBuf proto) {
    super(proto, false);
  }

  @Override
  protected void bindContent(ProtoRowHolder holder) {
    holder.titleView.setText(proto.getString(1));
    holder.subtitleView.setText(proto.getString(2));

    holder.imageView.setImageResource(R.drawable.ic_local_dining_blk);
  }
}
