/*
 * Supplies UI and service objects to code written against the RecordingNegativeListener base type,
 * returning most of them straight from the shared AndroidState fields and building three of them
 * lazily on first request. The request callback given to the constructor is started there and
 * handed back unchanged by getRequestCallback. createMapLayer wraps every layer it builds with the
 * single cached drag buffer, so all map layers made here share one HandlerCallback.
 */
package com.google.googlenav.android;

import com.google.googlenav.BaseFeature;
import com.google.googlenav.ui.BaseMapLayer;
import com.google.googlenav.ui.DragBuffer;
import com.google.googlenav.ui.TitleBarNotifier;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.RecordingNegativeListener;
import com.google.googlenav.ui.android.AndroidMapLayer;
import com.google.googlenav.ui.android.AndroidUi;
import com.google.googlenav.ui.android.HandlerCallback;
import com.google.googlenav.ui.android.TileRenderer;
import com.google.googlenav.ui.android.ToastNotifier;
import com.google.googlenav.layer.AttributeStack;
import geo.LayerServices;
import app.prefetch.PrefetchHost;
import app.prefetch.TaskReporter;
import task.RequestCallback;

public class AndroidUiFactory extends RecordingNegativeListener {

  final AndroidState outer;
  private final RequestCallback state;

  /** just cache them, and only instantiate when methods called */
  private HandlerCallback cachedTouchHandler;
  private TitleBarNotifier cachedWidgetFactory;
  private LayerController cachedMapCanvas;

  public AndroidUiFactory(AndroidState outer, RequestCallback state) {
    super();
    this.outer = outer;
    this.state = state;
    // The callback is started as soon as the factory exists, before any getter can hand it out.
    state.start();
  }

  @Override
  public BaseFeature getFeature() {
    return outer.intentHelper;
  }

  @Override
  public TitleBarNotifier getKeyDismissListener() {
    // Built once from the application on the first call; later calls return the same notifier.
    if (cachedWidgetFactory == null) {
      cachedWidgetFactory = new ToastNotifier(outer.application);
    }
    return cachedWidgetFactory;
  }

  @Override
  public LayerController getLayerController() {
    if (cachedMapCanvas == null) {
      cachedMapCanvas = new TileRenderer();
    }
    return cachedMapCanvas;
  }

  @Override
  public AndroidUi getAndroidUi() {
    return outer.androidUi;
  }

  @Override
  public UiThreadHandler getRenderNode() {
    return outer.taskQueue;
  }

  @Override
  public BaseMapLayer createMapLayer(LayerServices layer) {
    // The cast holds because getDragBuffer only ever builds a HandlerCallback.
    return new AndroidMapLayer(layer, (HandlerCallback) getDragBuffer(layer));
  }

  @Override
  public AttributeStack getLayerRegistry() {
    return outer.layerManager;
  }

  @Override
  public TaskReporter getTaskReporter() {
    return outer.prefetchSettings;
  }

  @Override
  public PrefetchHost getPrefetchHost() {
    return outer.prefetchService;
  }

  @Override
  public RequestCallback getRequestCallback() {
    return state;
  }

  @Override
  public DragBuffer getDragBuffer(LayerServices layer) {
    // The layer argument is not used: every caller gets the same HandlerCallback, made from the
    // tile cache and Android UI on the first call.
    if (cachedTouchHandler == null) {
      cachedTouchHandler =
        new HandlerCallback(outer.tileCache, outer.androidUi);
    }
    return cachedTouchHandler;
  }
}
