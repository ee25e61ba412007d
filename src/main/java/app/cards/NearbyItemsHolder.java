package app.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The top-level view holder that holds views to handle showing nearby items.
 */
class NearbyItemsHolder implements ViewHolder {

  final NearbyItemsRow owner;
  View headerView;
  TextView titleView;
  View dividerView;
  LinearLayout itemsContainer;
  /**
   * One entry per item slot, filled by NearbyItemsRow.createView with exactly MAX_ITEMS holders in
   * container order.
   */
  List<NearbyItemHolder> itemHolders;

  NearbyItemsHolder(NearbyItemsRow owner) {
    this.owner = owner;
    this.itemHolders = Lists.newArrayList();
  }
}
