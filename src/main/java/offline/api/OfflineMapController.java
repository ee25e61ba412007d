/*
 * Abstract facade for the offline map controller, held in one static slot. setInstance stores any
 * implementation, and getInstance returns it, or null if none was set.
 */
package offline.api;

import directions.PublicTransitRoute;

import com.google.googlenav.ui.EventHandler;

import transit.route.TransitRoute;

import java.util.EnumSet;

/**
 * Base class of the controller. The active implementation is registered with
 * {@link #setInstance} and looked up with {@link #getInstance}.
 */
public abstract class OfflineMapController {

  private static OfflineMapController instance;

  /**
   * Replaces any earlier instance; passing null clears the slot.
   */
  public static void setInstance(OfflineMapController instance) {
    OfflineMapController.instance = instance;
  }

  public static OfflineMapController getInstance() {
    return instance;
  }

  public abstract void showMessage(PublicTransitRoute errorViewType, EventHandler callback);

  public abstract void addStateListener(OfflineStateListener listener);

  /**
   * Raw EnumSet parameters and results mean the compiler does not check the element type.
   */
  public abstract void setDownloadFlags(EnumSet flags);

  public abstract void setEnabled(boolean enabled);

  public abstract boolean isFeatureEnabled(int feature);

  public abstract void setVisible(boolean enabled);

  public abstract void dismiss();

  public abstract void refresh();

  public abstract void clearCache();

  public abstract boolean isDownloading();

  public abstract void cancelAll();

  public abstract boolean isOfflineAvailable();

  public abstract void reset();

  public abstract void startUp();

  public abstract void stop();

  public abstract void pause();

  public abstract PublicTransitRoute getStatusView();

  public abstract TransitRoute getDialog();

  public abstract void resume();

  public abstract void hide();

  public abstract EnumSet getDownloadFlags();

  public abstract EnumSet getSelectedFlags();

  public abstract OfflineState getState();

  public abstract void restart();

  public abstract void finish();

}
