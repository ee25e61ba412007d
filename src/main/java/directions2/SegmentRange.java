package directions2;

/**
 * A run of a trip's polyline, from one point index to a later one, with the traffic status the
 * route gives it.
 */
public class SegmentRange {

  private final int start;
  private final int end;
  private final int status;

  public SegmentRange(int start, int end, int status) {
    this.start = start;
    this.end = end;
    this.status = status;
  }

  public int getStart() {
    return start;
  }

  public int getEnd() {
    return end;
  }

  public int getStatus() {
    return status;
  }
}
