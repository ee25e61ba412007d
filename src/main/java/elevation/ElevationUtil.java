package elevation;

import com.google.common.collect.ImmutableList;

import geo.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the paths that elevations are asked for and the samples that come back.
 */
public class ElevationUtil {

  private ElevationUtil() {
  }

  /**
   * @return the path from one point to the next: both points, in order.
   */
  public static List pathBetween(GeoPoint from, GeoPoint to) {
    return ImmutableList.of(from, to);
  }

  /**
   * @return the samples of all the lists, list after list, in order.
   */
  public static List flatten(List lists) {
    List all = new ArrayList();
    for (int i = 0; i < lists.size(); i++) {
      all.addAll((List) lists.get(i));
    }
    return all;
  }

  public static ElevationSample last(List samples) {
    return (ElevationSample) samples.get(samples.size() - 1);
  }
}
