package mapdata;

/**
 * A tile whose content was stored already drawn: the image data that a renderer shows, the names
 * of the items the tile indexes and of the keys it holds, and its place in the drawing order.
 */
public interface PersistedLayer extends tiledata.LabelCollection {

  byte[] getFeatureData();

  String[] getIndexNames();

  String[] getKeyNames();

  int getSortKey();
}
