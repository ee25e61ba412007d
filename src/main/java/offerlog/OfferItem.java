package offerlog;

/**
 * One offer shown to the user, as sent in an offer log event. Either field may be unset (null).
 */
public class OfferItem {
  final String id;
  final String title;

  OfferItem(String id, String title) {
    this.id = id;
    this.title = title;
  }

  public static OfferItemBuilder newBuilder() {
    return new OfferItemBuilder();
  }
}
