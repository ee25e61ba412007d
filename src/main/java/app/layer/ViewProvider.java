package app.layer;

import com.google.googlenav.ui.view.ViewOverlay;

/**
 * Provides a {@link ViewOverlay} to be displayed for a {@link Layer}.
 */
public interface ViewProvider {

  /**
   * Optionally creates a view for the {@link Layer}.
   * 
   * @return Newly created {@link ViewOverlay}. If null, then no view should be displayed.
   */
  public ViewOverlay createView();

}
