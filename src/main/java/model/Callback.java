package model;

/**
 * Names a map item by its id: a building, for asking a building provider whether it knows the
 * building, or the item of a layer's label, whose details open by that id.
 */
public interface Callback {

  /** Names no item in particular. */
  Callback DEFAULT = new ItemId("0");

  String getId();

  /**
   * The item that the text names: a decimal item id. Other text throws a
   * NumberFormatException, which is an IllegalArgumentException.
   */
  static Callback parse(String text) {
    return new ItemId(Long.toUnsignedString(Long.parseUnsignedLong(text.trim())));
  }

  /** An item named by its id alone. */
  final class ItemId implements Callback {
    private final String id;

    ItemId(String id) {
      this.id = id;
    }

    @Override
    public String getId() {
      return id;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof ItemId && id.equals(((ItemId) o).id);
    }

    @Override
    public int hashCode() {
      return id.hashCode();
    }

    @Override
    public String toString() {
      return id;
    }
  }
}
