/*
 * Base for lab features that tracks only an enabled flag. Subclass overrides must call super so
 * that isEnabled, which the manager checks, stays accurate.
 */
package labs;

import com.google.googlenav.ui.UiHost;

/**
 * Superclass for lab features. Tracks enabled state.
 */
public abstract class AbstractLabFeature implements LabFeature {

  private boolean enabled = false;

  @Override
  public void onEnable(UiHost view, boolean silent) {
    enabled = true;
  }

  @Override
  public void onDisable(UiHost view) {
    enabled = false;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

}
