package transit.route;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a {@link RoutePosition} from a {@link Parcel}.
 * 
 * <p>Do not call directly.
 */
final class RoutePositionCreator implements Parcelable.Creator<RoutePosition> {
    @Override
    public RoutePosition createFromParcel(Parcel in) {
      return readPosition(in);
    }

    @Override
    public RoutePosition[] newArray(int size) {
      return newPositionArray(size);
    }
    
    /** Creates a RoutePosition from a parcelable. */
    public RoutePosition readPosition(Parcel in) {
      // Reads in the order writeToParcel writes: node first, then progress. The constructor
      // re-checks the range, so an out-of-range progress in the parcel throws here.
      NodeId index = (NodeId) in.readParcelable(NodeId.class.getClassLoader());
      return new RoutePosition(index, in.readFloat());
    }
    
    /** Creates an array of positions. */
    public RoutePosition[] newPositionArray(int size) {
      return new RoutePosition[size];
    }
}
