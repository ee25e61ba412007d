/*
 * A card tied to one ProtoItem; a click opens the item's options through its callback and logs the
 * item type, but only when the item has a description or entries.
 */
package app.placepage;

import android.view.View;

import log.UserEventReporter;

class ProtoItemCard extends BaseCard {

  final ProtoItem item;

  public ProtoItemCard(ProtoItem item, int iconResId, String title,
                       String description) {
    super(iconResId, title, description);
    this.item = item;
  }


  @Override
  public void onClick(View v) {
    if (item.description != null || (item.entries != null && item.entries.size() > 0)) {
      item.callback.showOptions(item);
      UserEventReporter.logEventWithDetail(111, "pc", "t=" + String.valueOf(item.type));
    }
  }

}
