package directions2;

/**
 * An entry of a trip's time table: a polyline point index and the time left to the end of the
 * trip from there.
 */
class CumulativeIndex {

  final int pointIndex;
  final int value;

  CumulativeIndex(int pointIndex, int value) {
    this.pointIndex = pointIndex;
    this.value = value;
  }
}
