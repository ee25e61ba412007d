/*
 * A proto row that shows its divider, with the title from proto field 1, the subtitle from field 2
 * and the fixed ic_notifications_blk icon.
 */
package ui.listitem;

import com.google.android.apps.mapt.R;
import com.google.googlenav.common.io.protocol.ProtoBuf;

public class ProtoImageBadgeItem extends ProtoRowItem {

  public ProtoImageBadgeItem(ProtoBuf proto) {
    super(proto, true);
  }

  @Override
  protected void bindContent(ProtoRowHolder holder) {
    holder.titleView.setText(proto.getString(1));
    holder.subtitleView.setText(proto.getString(2));

    holder.imageView.setImageResource(R.drawable.ic_notifications_blk);
  }
}
