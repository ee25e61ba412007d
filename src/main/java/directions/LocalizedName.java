package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Localized name of a route.
 */
public class LocalizedName {
  /**
   * Name of the route.
   */
  private final String name;

  /**
   * Subtitle of the route, or null if there is none.
   */
  private final String subtitle;

  /**
   * The name comes from field 1; subtitle is null when field 2 is absent.
   */
  public LocalizedName(ProtoBuf pb) {
    name = pb.getString(1);
    subtitle = pb.has(2) ?
        pb.getString(2) : null;
  }

  public String getName() {
    return name;
  }
}
