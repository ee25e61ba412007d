package mapmodel;

import tiledata.LabelCollection;

/**
 * Walks the features of a tile in order. A position can be marked and gone back to, so a tile can
 * be read twice; the next feature can be looked at without taking it.
 */
public class FeatureIterator {
  private final LabelCollection tile;
  private int index;
  private int mark;

  public FeatureIterator(LabelCollection tile) {
    this.tile = tile;
  }

  public boolean hasNext() {
    return index < tile.getFeatureCount();
  }

  public tiledata.MapContext next() {
    return tile.getFeature(index++);
  }

  /** The next feature, which stays next. */
  public MapContext peek() {
    return (MapContext) tile.getFeature(index);
  }

  public void mark() {
    mark = index;
  }

  /** Goes back to the marked position, or to the start if none was marked. */
  public void reset() {
    index = mark;
  }
}
