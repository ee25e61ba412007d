/*
 * Deferred task that decides whether to show the new-features content hint. If the hint is shown,
 * its dismiss listener stores this versionCode under lastRunVersionCode later; if not, the same
 * value is stored at once.
 */
package com.google.android.maps;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import app.layers.LayerItem;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.DeferredTask;
import com.google.googlenav.StringResources;
import com.google.googlenav.clientparam.ClientParameters;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.ui.UiHost;

/**
 * Shows feature tooltip for new features.
 * <p>
 * This will display a content hint explaining about new features.
 * 
 */

class NewFeaturesTask extends DeferredTask {
  final MapsActivity activity;
  /**
   * Supplies versionCode both for the 607 check and for the stored lastRunVersionCode.
   */
  final PackageInfo packageInfo;
  final UiHost view;
  final SharedPreferences preferences;

  NewFeaturesTask(MapsActivity activity, PackageInfo packageInfo,
                         UiHost view, SharedPreferences preferences) {
    this.activity = activity;
    this.packageInfo = packageInfo;
    this.view = view;
    this.preferences = preferences;
  }

  @Override
  public void execute() {
    // Every condition must hold: either hint flag enabled, not a test build, the feature switcher
    // parameter on, and a version code whose millions part is 607. For example, 607123456 /
    // 1000000 = 607 passes, while 608000000 gives 608 and fails.
    boolean showContentHintsForNewFeatures =
        (AppConfig.getInstance().isNewFeaturesHintEnabled() || AppConfig.getInstance()
            .isUpgradeHintEnabled())
        && !BuildInfo.isTestBuild()
        && ClientParameters.getInstance().isOffersFeatureSwitcherEnabled()
        && ((packageInfo.versionCode / 1000000) == 607);
    if (showContentHintsForNewFeatures) {
      // The click and dismiss listeners get this task so they can reach its activity, preferences
      // and package info. The numeric arguments pass to the expansion controller unchanged.
      view.getExpansionController().showContentHint(
          LayerItem.defaultState,
          StringResources.getString(806), R.layout.feature_tooltip, 
          R.drawable.maps_text_view_background, R.drawable.new_flag, 5000, 2000, new NewFeaturesClickListener(this), new NewFeaturesDismissListener(this), 6);
    } else {
      // Remembers the version code of this run.
      SharedPreferences.Editor editor = preferences.edit();
      editor.putInt("lastRunVersionCode", packageInfo.versionCode);
      // commit writes the preference synchronously before execute returns.
      editor.commit();
    }
  }
}
