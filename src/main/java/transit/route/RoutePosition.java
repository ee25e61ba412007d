package transit.route;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tuple of a {@link NodeId} and a float in {@code [0, 1]}.
 */
public final class RoutePosition implements Parcelable, Comparable {

  /** Parcelable interface to externalize. */
  public static final Creator<RoutePosition> CREATOR = new RoutePositionCreator();

  /** Position on a sequence of nodes. */
  public final NodeId index;

  /** Progress relative to nodes moving from {@link #index}. */
  public final float progress;

  /**
   * Throws ClassCastException for anything that is not a RoutePosition.
   */
  public int compareTo(Object rhs) {
    return comparePosition((RoutePosition) rhs);
  }

  /** Creates a position at the given node and progress to next node. */
  public RoutePosition(int stageIndex, int seg, float progress) {
    this(new NodeId(stageIndex, seg), progress);
  }

  /** Create a position at a node and progress from the start. */
  public RoutePosition(NodeId nodeIndex, float progress) {
    // Float.compare also rejects NaN, which it orders above 1.0, and -0.0f, which it orders below
    // 0.0.
    if (Float.compare(progress, 0.0f) < 0 || Float.compare(progress, 1.0f) > 0) {
      throw new IllegalArgumentException("Progress out of range [0.0, 1.0] :" + progress);
    }
    this.index = nodeIndex;
    this.progress = progress;
  }

  @Override
  public boolean equals(Object rhs) {
    // Equality follows comparePosition, so it agrees with the ordering and with hashCode, which
    // uses the same float bits.
    return rhs instanceof RoutePosition && comparePosition((RoutePosition) rhs) == 0;
  }

  @Override
  public int hashCode() {
    int prime = 31;
    int result = index.hashCode() + 2201;
    result = prime * result + Float.floatToIntBits(progress);
    return result;
  }

  /** Compares positions by index first then progress. */
  public int comparePosition(RoutePosition rhs) {
    int index = this.index.compareNode(rhs.index);
    // Orders by node first and uses progress only within the same node.
    return index == 0 ? Float.compare(progress, rhs.progress) : index;
  }

  @Override
  public String toString() {
    return com.google.common.base.Objects.toStringHelper(this)
        .add("index", index)
        .add("progress", Float.valueOf(progress))
        .toString();
  }
  
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The write order, node then progress, must match readPosition in RoutePositionCreator.
    parcel.writeParcelable(index, flags);
    parcel.writeFloat(progress);
  }


}
