/*
 * Immutable pair of start and end positions; the constructor checks neither their order nor nulls.
 */
package transit.route;

/** Sequential range of positions. */
public final class PositionRange {

  public final RoutePosition start;
  public final RoutePosition end;
  
  public PositionRange(RoutePosition start, RoutePosition end) {
    this.start = start;
    this.end = end;
  }
}
