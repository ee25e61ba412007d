package directions2;

/**
 * A route category as the registry knows it: the name shown for it and the group it belongs to.
 * Group 0 holds the categories that the user may toggle.
 */
public class CategoryInfo {
  private final String name;
  private final int group;

  public CategoryInfo(String name, int group) {
    this.name = name;
    this.group = group;
  }

  public String getName() {
    return name;
  }

  public int getGroup() {
    return group;
  }
}
