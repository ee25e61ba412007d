package transit.route;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The place of a segment in a transit route: its stage, then its index within the stage. Ids
 * order the way the route runs.
 */
public final class NodeId implements Parcelable, Comparable {

  public static final Creator<NodeId> CREATOR = new Creator<NodeId>() {
    @Override
    public NodeId createFromParcel(Parcel in) {
      int stageIndex = in.readInt();
      return new NodeId(stageIndex, in.readInt());
    }

    @Override
    public NodeId[] newArray(int size) {
      return new NodeId[size];
    }
  };

  public final int stageIndex;
  public final int segmentIndex;

  public NodeId(int stageIndex, int segmentIndex) {
    this.stageIndex = stageIndex;
    this.segmentIndex = segmentIndex;
  }

  /**
   * Negative when this node comes before other on the route, 0 for the same node.
   */
  public int compareNode(NodeId other) {
    if (stageIndex != other.stageIndex) {
      return stageIndex < other.stageIndex ? -1 : 1;
    }
    if (segmentIndex != other.segmentIndex) {
      return segmentIndex < other.segmentIndex ? -1 : 1;
    }
    return 0;
  }

  @Override
  public int compareTo(Object other) {
    return compareNode((NodeId) other);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof NodeId && compareNode((NodeId) other) == 0;
  }

  @Override
  public int hashCode() {
    return 31 * stageIndex + segmentIndex;
  }

  @Override
  public String toString() {
    return stageIndex + ":" + segmentIndex;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(stageIndex);
    parcel.writeInt(segmentIndex);
  }
}
