package offerlog;

import java.util.Collections;
import java.util.List;

/**
 * An offer log event: its event id and the offers it concerns, in the order they were added.
 */
public class OfferEvent {
  final String eventId;
  final List items;

  OfferEvent(String eventId, List items) {
    this.eventId = eventId;
    this.items = Collections.unmodifiableList(items);
  }

  public static OfferEventBuilder newBuilder() {
    return new OfferEventBuilder();
  }
}
