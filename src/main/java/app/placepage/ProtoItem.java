/*
 * Decodes one item buffer into its type, title, description and list of Place entries, and makes a
 * card for it. createCard returns a ProtoItemCard only when the item has a description or at least
 * one entry, picking the icon from ICON_MAP by type with a fallback, and passing field 3 as the
 * card text rather than the description.
 */
package app.placepage;

import com.google.googlenav.Place;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.wizard.WizardScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtoItem {

  // Icon drawable per item type.
  static final Map ICON_MAP = new HashMap();


  static {
    ICON_MAP.put(2, 2130838292);
    ICON_MAP.put(4, 2130838295);
    ICON_MAP.put(6, 2130838294);
    ICON_MAP.put(3, 2130838298);
    ICON_MAP.put(7, 2130838297);
    ICON_MAP.put(5, 2130838293);
  }

  private final ProtoBuf proto;

  final WizardScreen callback;

  final int type;

  private final String title;

  final String description;

  final List entries;

  public ProtoItem(ProtoBuf buf, WizardScreen callback) {
    this.callback = callback;
    this.proto = buf;
    type = proto.getInt(1);
    title = proto.getString(2);
    description = proto.getString(7);
    // Every repeated field 5 entry becomes a Place, so entries is never null, at most empty.
    int count = proto.getCount(5);
    entries = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      ProtoBuf entry = proto.getProtoBuf(5, i);
      entries.add(new Place(entry));
    }
  }

  public boolean isType(int target) {
    return target == type;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public List getEntries() {
    return entries;
  }

  public int getType() {
    return type;
  }

  public BaseCard createCard() {
    if (description != null || entries != null && entries.size() != 0) {
      int type = proto.getInt(1);
      Integer iconResId = (Integer) ICON_MAP.get(type);
      // Types missing from the map, such as 1, get the same icon as type 2.
      if (iconResId == null) {
        iconResId = 2130838292;
      }
      return new ProtoItemCard(this, iconResId.intValue(),
          title, proto.getString(3));
    }
    return null;
  }
}
