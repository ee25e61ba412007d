package com.google.googlenav.ui;

import com.google.googlenav.BaseFeature;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.layer.AttributeStack;
import com.google.googlenav.ui.android.AndroidUi;

import app.prefetch.PrefetchHost;
import app.prefetch.TaskReporter;
import geo.LayerServices;
import task.RequestCallback;

/**
 * Supplies the platform's pieces of the map UI: the notifier, the map canvas, the base map layer
 * and its drag buffer, and the services the UI hands work to. The map state is built from one
 * of these.
 */
public abstract class RecordingNegativeListener {

  public abstract BaseFeature getFeature();

  public abstract TitleBarNotifier getKeyDismissListener();

  public abstract LayerController getLayerController();

  public abstract AndroidUi getAndroidUi();

  public abstract UiThreadHandler getRenderNode();

  public abstract BaseMapLayer createMapLayer(LayerServices layer);

  public abstract AttributeStack getLayerRegistry();

  public abstract TaskReporter getTaskReporter();

  public abstract PrefetchHost getPrefetchHost();

  public abstract RequestCallback getRequestCallback();

  public abstract DragBuffer getDragBuffer(LayerServices layer);
}
