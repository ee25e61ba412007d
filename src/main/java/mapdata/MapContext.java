package mapdata;

/**
 * The map item that a label's layout belongs to: a labelled feature, an area, or another item.
 * LabelBlock picks the label's font by its kind.
 */
public interface MapContext extends tiledata.MapContext {

  /** The style of the item's label; null for none. */
  LabelStyle getLabelStyle();

  /** How important the item's label is against the others; the higher, the earlier it shows. */
  int getLabelPriority();
}
