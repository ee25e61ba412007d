package mapdata;

import geo.Polyline;

/**
 * A road segment of the vector map: its line, how it is labelled, and the road class and
 * priority that routing and the camera read.
 */
public class LabelFeature {
  /**
   * The flag bit that marks a segment inside a tunnel; this build's own choice, since the code
   * names no bit of the flags.
   */
  public static final int FLAG_TUNNEL = 1;

  /**
   * The flag bits that mark a toll segment and a segment that may only be driven one way, along
   * its points (forward) or against them (backward); this build's own choice, like FLAG_TUNNEL.
   */
  public static final int FLAG_TOLL = 2;
  public static final int FLAG_ONE_WAY_FORWARD = 4;
  public static final int FLAG_ONE_WAY_BACKWARD = 8;

  private final String[] names;
  private final Polyline geometry;
  private final int weight;
  private final Object[] keys;
  private final int roadClass;
  private final int priority;
  private final int flags;

  /**
   * The secondary names, the label style and the classes are taken as given; nothing here reads
   * them.
   */
  public LabelFeature(String[] names, Polyline geometry, String[] secondaryNames,
      Object style, int weight, Object[] keys, int roadClass, int priority, int flags,
      int[] classes) {
    this.names = names;
    this.geometry = geometry;
    this.weight = weight;
    this.keys = keys;
    this.roadClass = roadClass;
    this.priority = priority;
    this.flags = flags;
  }

  public Polyline getGeometry() {
    return geometry;
  }

  /** The road class; higher classes are bigger roads. */
  public int getRoadClass() {
    return roadClass;
  }

  /** True if the segment runs through a tunnel. */
  public boolean isTunnel() {
    return (flags & FLAG_TUNNEL) != 0;
  }

  /** True if the segment is a toll road. */
  public boolean isToll() {
    return (flags & FLAG_TOLL) != 0;
  }

  /** True if the segment may only be driven along its points. */
  public boolean isOneWayForward() {
    return (flags & FLAG_ONE_WAY_FORWARD) != 0;
  }

  /** True if the segment may only be driven against its points. */
  public boolean isOneWayBackward() {
    return (flags & FLAG_ONE_WAY_BACKWARD) != 0;
  }

  public int getPriority() {
    return priority;
  }

  /** The segment's weight in the road graph; segments of weight 0 or less are left out. */
  public int getWeight() {
    return weight;
  }

  public int getNameCount() {
    return names == null ? 0 : names.length;
  }

  public String getName(int i) {
    return names[i];
  }

  /** The keys of the segment's end points; segments that share a key meet there. */
  public int getKeyCount() {
    return keys == null ? 0 : keys.length;
  }

  public Object getKey(int i) {
    return keys[i];
  }
}
