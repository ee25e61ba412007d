/*
 * Orders RouteMatch objects by ascending distance, with ties equal; Trip sorts findMatches results
 * with it when asked for ordering.
 */
package directions2;

import java.util.Comparator;

final class MatchDistanceComparator
  implements Comparator
{
  @Override
  public int compare(Object lhs, Object rhs)
  {
    return compareDistance((RouteMatch)lhs, (RouteMatch)rhs);
  }

  public int compareDistance(RouteMatch a, RouteMatch b) {
    if (a.distance < b.distance)
      return -1;
    if (a.distance > b.distance) {
      return 1;
    }
    return 0;
  }
}
