/*
 * A proto row that shows its divider. Proto field 2 is the subtitle under a fixed resource-string
 * title, and the icon is ic_hours_blk.
 */
package ui.listitem;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;

public class ProtoImageSubtitleItem extends ProtoRowItem {

  public ProtoImageSubtitleItem(ProtoBuf proto) {
    super(proto, true);
  }

  @Override
  protected void bindContent(ProtoRowHolder holder) {
    holder.subtitleView.setText(proto.getString(2));
    holder.titleView.setText(StringResources.getString(490));
    holder.imageView.setImageResource(R.drawable.ic_hours_blk);
  }
}
