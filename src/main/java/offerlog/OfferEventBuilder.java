package offerlog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an OfferEvent. Each added item builder is built when the event is.
 */
public class OfferEventBuilder {
  private String eventId;
  private final List items = new ArrayList();

  public OfferEventBuilder setEventId(String eventId) {
    this.eventId = eventId;
    return this;
  }

  public OfferEventBuilder addItem(OfferItemBuilder item) {
    items.add(item);
    return this;
  }

  public OfferEvent build() {
    List built = new ArrayList(items.size());
    for (int i = 0; i < items.size(); i++) {
      built.add(((OfferItemBuilder) items.get(i)).build());
    }
    return new OfferEvent(eventId, built);
  }
}
