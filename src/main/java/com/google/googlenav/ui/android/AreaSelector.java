package com.google.googlenav.ui.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.apps.mapt.R;
import com.google.android.maps.MapsActivity;

import geo.GeoPoint;
import geo.LayerContext;
import geo.ZoomLevel;
import ui.menu.MenuActions;

/**
 * Picks an area of the map for the maps activity: a bar over the map holds the next button; the
 * user moves and zooms the map until it shows the area, and next hands the area's corners and the
 * map's picture of it to the tile ready listener, takes the bar away and refreshes the caller's
 * view through the refreshable it gave.
 */
public class AreaSelector implements View.OnClickListener {
  private final Activity activity;
  private Refreshable nextButton;
  private TileReadyListener tileReadyListener;
  private View bar;

  public AreaSelector(Activity activity) {
    this.activity = activity;
  }

  /** Shows the bar over the map. The callback is told nothing: AreaCallback names no calls. */
  public void setup(Refreshable nextButton, TileReadyListener tileReadyListener,
      AreaCallback callback) {
    this.nextButton = nextButton;
    this.tileReadyListener = tileReadyListener;
    ViewGroup mapArea = (ViewGroup) activity.findViewById(R.id.map_area);
    bar = activity.getLayoutInflater().inflate(R.layout.area_selector_top_bar, mapArea, false);
    Button next = (Button) bar.findViewById(R.id.next);
    next.setText(MenuActions.getMenuTitle(R.id.next));
    next.setOnClickListener(this);
    mapArea.addView(bar);
  }

  /** Next: the area the map shows, from its bottom left to its top right corner. */
  @Override
  public void onClick(View view) {
    MapsActivity maps = (MapsActivity) activity;
    View map = maps.getBaseAndroidView();
    Bitmap picture = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
    map.draw(new Canvas(picture));
    // The map's own centre and zoom: the vector map's camera, or the canvas map's tiles.
    LayerContext shown = maps.getState().getMapState().getLayerContext();
    GeoPoint center = shown.getCenter();
    ZoomLevel zoom = shown.getZoom();
    ((ViewGroup) bar.getParent()).removeView(bar);
    tileReadyListener.onBitmapReady(
        center.offsetByPixels(-map.getWidth() / 2, map.getHeight() / 2, zoom),
        center.offsetByPixels(map.getWidth() / 2, -map.getHeight() / 2, zoom), picture);
    nextButton.refresh();
  }
}
