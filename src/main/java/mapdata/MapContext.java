package mapdata;

/**
 * The map item that a label's layout belongs to: a labelled feature, an area, or another item.
 * LabelBlock picks the label's font by its kind.
 */
public interface MapContext {
}
