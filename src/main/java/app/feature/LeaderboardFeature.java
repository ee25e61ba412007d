package app.feature;

import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.UiHost;
import com.google.android.maps.dalrorio.app.DalroRioLog;
import labs.AbstractLabFeature;

/**
 * Leaderboard feature.
 */
public class LeaderboardFeature extends AbstractLabFeature {
  /**
   * Shared single instance of this feature.
   */
  public static final LeaderboardFeature INSTANCE = new LeaderboardFeature();

  @Override
  public int getId() {
    return 23;
  }

  @Override
  public String getTitle() {
    return StringResources.getString(1476);
  }

  @Override
  public String getDescription() {
    return StringResources.getString(1475);
  }

  @Override
  public String getAuthor() {
    return "Jordan K.";
  }

  @Override
  public void onEnable(UiHost host, boolean restoredState) {
    // Runs the base enable first, then copies isEnabled() into both FeatureFlags and DalroRioLog so
    // they follow this feature's state.
    super.onEnable(host, restoredState);
    FeatureFlags.setEnabled(isEnabled());
    DalroRioLog.setEnabled(isEnabled());
  }

  @Override
  public void onDisable(UiHost host) {
    // Same order as onEnable: base disable first, then isEnabled() is mirrored into FeatureFlags
    // and DalroRioLog.
    super.onDisable(host);
    FeatureFlags.setEnabled(isEnabled());
    DalroRioLog.setEnabled(isEnabled());
  }
}
