package directions2;

/**
 * One option of a route request, such as avoiding highways: its type and its
 * value. Options compare by both.
 */
public class RouteOption {
  private final String type;
  private final int value;

  public RouteOption(String type, int value) {
    this.type = type;
    this.value = value;
  }

  public String getType() {
    return type;
  }

  public int getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof RouteOption)) {
      return false;
    }
    RouteOption that = (RouteOption) o;
    return value == that.value && (type == null ? that.type == null : type.equals(that.type));
  }

  @Override
  public int hashCode() {
    return 31 * (type == null ? 0 : type.hashCode()) + value;
  }
}
