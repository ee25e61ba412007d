/*
 * Turns layer change events into LayerInfo rows. Only map layers of type 6 with a spec, and search
 * layers of type 0 whose result has loaded, yield a row; every other change is dropped. Each row
 * holds the layer id, title, visibility and a search flag. refresh starts a ClearLayerInfoCallback
 * on the same request queue.
 */
package com.google.googlenav.layer;

import app.layer.Layer;
import app.layer.MapLayerBase;
import app.layer.SearchLayer;

import task.RequestCallback;
import task.RequestTask;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.google.googlenav.android.AndroidState;

/**
 * Class to log active layers using {@link LayerInfoProvider}.
 */
public class LayerInfoUpdater implements AttributeStack {

  /** Current environment. */
  private final AndroidState env;

  public LayerInfoUpdater(AndroidState env) {
    this.env = env;
  }

  /**
   * When a layer status changes, update the information stored in
   * {@link LayerInfoProvider}.
   */
  @Override
  public void onLayerChanged(Layer layer) {
    String layerId = null;
    String displayName = null;
    boolean isActive = false;
    boolean isSearch = false;
    // The cast in each case depends on the type code: 6 is read as MapLayerBase and 0 as
    // SearchLayer.
    switch (layer.getLayerType()) {
    case 6:
      LayerSpec layerSpec = ((MapLayerBase) layer).getLayer();
      if (layerSpec != null) {
        layerId = layerSpec.getName();
      } else {
        return;
      }
      break;
    case 0:
      SearchLayer searchLayer = (SearchLayer) layer;
      if (searchLayer.getResult().isLoaded()) {
        // A search row keeps layerId null, so only isSearch tells it apart from a map layer row.
        isSearch = true;
      } else {
        return;
      }
      break;
    default:
      return;
    }
    displayName = layer.getTitle();
    isActive = layer.isVisible();

    ContentValues cv = new ContentValues();
    cv.put("layerId", layerId);
    cv.put("layerDisplayName", displayName);
    cv.put("isActive", isActive);
    cv.put("isSearch", isSearch);

    // The row is not written here; the values go to an InsertRowCallback, which a RequestTask on
    // the map state's request queue runs.
    InsertRowCallback callback = new InsertRowCallback(this, cv);
    new RequestTask(getRequestQueue(), callback).start();
  }

  @Override
  public void refresh() {
    ClearLayerInfoCallback callback = new ClearLayerInfoCallback(this);
    new RequestTask(getRequestQueue(), callback).start();
  }

  protected ContentResolver getContentResolver() {
    return env.getActivity().getContentResolver();
  }
  
  protected RequestCallback getRequestQueue() {
    return env.getMapState().getRequestQueue();
  }
}
