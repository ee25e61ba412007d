/*
 * Lab feature made only of metadata: id, string-resource title and description, and author. Its
 * state is just the inherited enabled flag.
 */
package labs;

import com.google.googlenav.StringResources;

public class TransitLab extends AbstractLabFeature {

  public static final TransitLab INSTANCE = new TransitLab();

  @Override
  public int getId() {
    return 36; // must not be changed
  }

  @Override
  public String getTitle() {
    return StringResources.getString(286);
  }

  @Override
  public String getDescription() {
    return StringResources.getString(285);
  }

  @Override
  public String getAuthor() {
    return "Jordan H.";
  }

}
