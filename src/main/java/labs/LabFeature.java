package labs;

import com.google.googlenav.ui.UiHost;

/**
 * Interface for details and meta info regarding lab features. Use this
 * class to enumerate all features available.
 */
public interface LabFeature {
  /**
   * @return unique integer id of this feature
   */
  public int getId();
  /**
   * @return name of this feature.
   */
  public String getTitle();
  /**
   * @return description of this feature.
   */
  public String getDescription();
  /**
   * @return name of author of this feature.
   */
  public String getAuthor();
  /**
   * Method to fire when the lab is enabled.
   * @param silent the method will not bring up a UI to let the user know
   *               the lab was enabled.
   */
  public void onEnable(UiHost view, boolean silent);
  /**
   * Method to fire when the lab is disabled.
   */
  public void onDisable(UiHost view);
  /**
   * @return whether this lab feature has been enabled, that is, whether
   *         onEnable has been fired more recent than onDisable.
   */
  public boolean isEnabled();
}
