package offerlog;

/**
 * Builds an OfferItem.
 */
public class OfferItemBuilder {
  private String id;
  private String title;

  public OfferItemBuilder setId(String id) {
    this.id = id;
    return this;
  }

  public OfferItemBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public OfferItem build() {
    return new OfferItem(id, title);
  }
}
