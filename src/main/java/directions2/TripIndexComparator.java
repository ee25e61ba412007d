/*
 * Orders CumulativeIndex entries by point index alone, so getTimeAtDistance can binary search a
 * time table; compare never reads the held trip.
 */
package directions2;

import java.util.Comparator;

class TripIndexComparator
  implements Comparator
{
  final Trip trip;

  TripIndexComparator(Trip trip)
  {
    this.trip = trip;
  }

  @Override
  public int compare(Object lhs, Object rhs)
  {
    return compareIndex((CumulativeIndex)lhs, (CumulativeIndex)rhs);
  }

  public int compareIndex(CumulativeIndex a, CumulativeIndex b) {
    return a.pointIndex - b.pointIndex;
  }
}
