/*
 * Base for layer view providers. It holds the layer it serves, and every subclass shares one root
 * view and one map view that are set statically.
 */
package app.layer;

import android.view.ViewGroup;

import com.google.googlenav.ui.android.BaseAndroidView;

public abstract class AbstractLayer implements ViewProvider {

  protected static ViewGroup rootView;

  protected static BaseAndroidView mapView;

  protected final Layer layer;

  /**
   * Overwrites the shared views for all instances; until this is called, subclasses see null.
   */
  public static void setViews(ViewGroup rootView, BaseAndroidView mapView) {
    AbstractLayer.rootView = rootView;
    AbstractLayer.mapView = mapView;
  }

  public AbstractLayer(Layer layer) {
    this.layer = layer;
  }
}
