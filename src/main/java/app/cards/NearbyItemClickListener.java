package app.cards;

import android.view.View;

import com.google.googlenav.BaseItem;
import com.google.googlenav.ui.EventHandler;

/**
 * A click listener for a nearby place in the row.
 */
class NearbyItemClickListener implements View.OnClickListener {
  final NearbyItemsRow owner;
  final EventHandler eventHandler;
  final BaseItem item;

  NearbyItemClickListener(NearbyItemsRow owner, EventHandler eventHandler, BaseItem item) {
    this.owner = owner;
    this.eventHandler = eventHandler;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // Every nearby item sends the same two event codes. Only the event data, the item's proto,
    // tells them apart.
    eventHandler.handle(17, 17, item.proto);
  }
}
