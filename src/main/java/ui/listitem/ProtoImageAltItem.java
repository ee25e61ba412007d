/*
 * A proto row that shows its divider. The subtitle comes from field 2 of the proto, while the
 * title is a fixed resource string and the icon is the ic_local_info_blk drawable.
 */
package ui.listitem;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;

public class ProtoImageAltItem extends ProtoRowItem {

  public ProtoImageAltItem(ProtoBuf proto) {
    super(proto, true);
  }

  @Override
  protected void bindContent(ProtoRowHolder holder) {
    holder.subtitleView.setText(proto.getString(2));
    holder.titleView.setText(StringResources.getString(1584));
    holder.imageView.setImageResource(R.drawable.ic_local_info_blk);
  }
}
