/*
 * Lab feature with only an id, string-resource title and description, and author. Enabling and
 * disabling just toggle the inherited flag.
 */
package labs;

import com.google.googlenav.StringResources;

public class RouteLab extends AbstractLabFeature {

  public static final RouteLab INSTANCE = new RouteLab();

  @Override
  public int getId() {
    return 15; // must not be changed
  }

  @Override
  public String getTitle() {
    return StringResources.getString(100);
  }

  @Override
  public String getDescription() {
    return StringResources.getString(99);
  }

  @Override
  public String getAuthor() {
    return "Terry L., Casey W.";
  }
}
