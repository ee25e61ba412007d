/*
 * Builds the app's vector map view. It picks and applies a label theme, stacks a custom tile
 * overlay and then a day or night overlay (plus a base layer in dark mode), and creates an indoor
 * label layer when the feature flag allows. Later addLayer calls first swap the day/night overlay
 * so its material matches the controller's current mode. Destroying the view also resets the
 * controller.
 */
package com.google.googlenav.ui.android;

import android.content.Context;

import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.android.maps.dalrorio.vector.IndoorVectorLayer;
import com.google.android.maps.dalrorio.vector.LabelStyle;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.android.maps.dalrorio.vector.VectorTileLayer;
import com.google.googlenav.AppConfig;
import com.google.googlenav.common.Config;

import app.cache.BuildingManager;
import labs.TiltLab;
import app.map.MapViewImpl;

class AndroidMapView extends VectorMapView {
  final AndroidVectorView owner;
  private final MapViewImpl controller;
  private IndoorVectorLayer indoorLayer;
  private final VectorTileLayer customLayer;
  private VectorTileLayer dayNightLayer;

  AndroidMapView(
      AndroidVectorView owner, Context ctx, MapViewImpl controller) {
    super(ctx);
    this.owner = owner;
    this.controller = controller;
    setDefaultLabelTheme(chooseLabelTheme());
    applyLabelTheme();
    setLayerAlpha(0xfffffffc);
    if (controller.isDarkMode()) {
      // Calls super.addLayer directly because the overridden addLayer reads dayNightLayer, which
      // is still null at this point.
      super.addLayer(VectorTileLayer.createDefault(
          Material.BASE, ctx.getResources()));
    }
    customLayer = VectorTileLayer.createCustom(
        getRenderer().getDataSource().getTileFactory(),
        Material.CUSTOM, ctx.getResources());
    addOverlay(customLayer);
    dayNightLayer = VectorTileLayer.createDefault(
        controller.isDarkMode() ? Material.NIGHT : Material.DAY,
            ctx.getResources());
    addOverlay(dayNightLayer);
    if (FeatureFlags.isIndoorEnabled()) {
      // Stays null when indoor is disabled, so getFeatureProvider then returns null.
      indoorLayer = (IndoorVectorLayer) VectorTileLayer.createLabelLayer(ctx,
          ctx.getResources(), BuildingManager.getInstance());
    }
  }

  private LabelStyle chooseLabelTheme() {
    // A large screen decides first; otherwise density decides, so 0.75 gives LARGE_STYLE while 1.0
    // or 1.5 gives SMALL_STYLE.
    if (AppConfig.getInstance().isLargeScreen()) {
      return LabelStyle.MEDIUM_STYLE;
    } else if (Config.getInstance().getDensity() < 1.0) {
      return LabelStyle.LARGE_STYLE;
    } else {
      return LabelStyle.SMALL_STYLE;
    }
  }

  private void applyLabelTheme() {
    // With the tilt lab on, the theme is derived from the default theme and the lab's tilt mode;
    // otherwise the default is used as it is.
    if (TiltLab.INSTANCE.isEnabled()) {
      setLabelTheme(LabelStyle.derive(
          getDefaultLabelTheme(), 2, 0.2f, 0.0f, TiltLab.tiltMode));
    } else {
      setLabelTheme(getDefaultLabelTheme());
    }
  }

  @Override
  public void destroy() {
    super.destroy();
    controller.reset();
  }

  @Override
  public IndoorVectorLayer getFeatureProvider() {
    return indoorLayer;
  }

  @Override
  public void addLayer(VectorTileLayer layer) {
    // Replaces the day/night overlay only when its material disagrees with the current mode, so
    // repeated calls in the same mode leave it in place.
    if (controller.isDarkMode()) {
      if (dayNightLayer.getTileType() == Material.DAY) {
        removeOverlay(dayNightLayer);
        dayNightLayer = VectorTileLayer.createDefault(
            Material.NIGHT, owner.context.getResources());
        addOverlay(dayNightLayer);
      }
    } else {
      if (dayNightLayer.getTileType() == Material.NIGHT) {
        removeOverlay(dayNightLayer);
        dayNightLayer = VectorTileLayer.createDefault(
            Material.DAY, owner.context.getResources());
        addOverlay(dayNightLayer);
      }
    }
    super.addLayer(layer);
  }
}
