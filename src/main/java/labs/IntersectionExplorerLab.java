/*
 * Lab feature that starts the intersection explorer when enabled and stops it when disabled; its
 * title comes from a string resource.
 */
package labs;

import com.google.googlenav.StringResources;
import com.google.googlenav.intersectionexplorer.IntersectionExplorer;
import com.google.googlenav.ui.UiHost;

public class IntersectionExplorerLab extends AbstractLabFeature {

  public static final IntersectionExplorerLab INSTANCE = new IntersectionExplorerLab();

  @Override
  public int getId() {
    // This id is what the labs manager writes to, and matches against, the stored list of enabled
    // labs.
    return 40; // must not be changed
  }

  @Override
  public String getTitle() {
    return StringResources.getString(503);
  }

  @Override
  public String getDescription() {
    return "Enables blind and low-vision users to explore a given neighborhood from the " +
           "comfort of their home. " +
           "For informational purposes only. Spoken descriptions do not take into account " +
           "sidewalks, direction of travel, or other road elements, so this feature should not " +
           "be used for directions or navigation. Feature is in beta, and information provided " +
           "may be wrong, incomplete, out of date, or approximate.";
  }

  @Override
  public String getAuthor() {
    return "Morgan T.";
  }
  
  @Override
  public void onEnable(UiHost view, boolean silent) {
    // The base flag ignores the silent argument, so passing false changes nothing there. The
    // caller's silent value still reaches IntersectionExplorer.start, which decides whether the
    // user is notified.
    super.onEnable(view, false);
    IntersectionExplorer.start(view, silent);
  }
  
  @Override
  public void onDisable(UiHost view) {
    super.onDisable(view);
    // The flag is cleared first, so isEnabled already reports false while the explorer shuts down.
    IntersectionExplorer.stop();
  }
}
