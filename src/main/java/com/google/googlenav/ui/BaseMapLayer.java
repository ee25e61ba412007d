/*
 * Abstract base for map layers. The constructor stores the host services, clears the running and
 * finished flags and registers the layer with PreferenceReader, which unregister later undoes.
 * start always runs onPrepare before onStartWith. stop calls onStop only while running is set, and
 * clears both flags first.
 */
package com.google.googlenav.ui;

import android.graphics.Point;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.Observer;
import com.google.googlenav.common.PreferenceReader;
import geo.LayerServices;
import geo.MapListener;
import geo.ZoomLevel;

/**
 * Base class for map layers that prepare, start and stop themselves.
 * Registers itself with the {@link PreferenceReader} on creation.
 */
public abstract class BaseMapLayer implements MapListener, Observer {

  private LayerListener listener;
  
  protected final LayerServices host;
  protected boolean running;
  protected boolean finished;

  public BaseMapLayer(LayerServices host) {
    this.host = host;
    this.running = false;
    this.finished = false;
    
    // Registration happens on every construction, and unregister is the way shown here to undo it.
    PreferenceReader.register(this);
  }
  
  public void setListener(LayerListener listener) {
    this.listener = listener;
  }
  
  protected abstract void onPrepare();
  protected abstract void onStop();
  protected abstract void onStartWith(ZoomLevel zoom, int x, int y);

  /**
   * Final, so subclasses cannot change the order: preparation always completes before onStartWith
   * receives the zoom level and position.
   */
  public final void start(ZoomLevel zoom, int x, int y) {
    onPrepare();
    onStartWith(zoom, x, y);
  }

  /**
   * The flags are cleared before onStop runs, so onStop already sees the layer as stopped, and a
   * second stop call does nothing.
   */
  public void stop() {
    if (this.running) {
      this.running = false;
      this.finished = false;
      onStop();
    }
  }

  public boolean canStart() {
    return false;
  }
  
  public abstract boolean isActive();
  
  /**
   * Requests unregistration from preferences.
   */
  public void unregister() {
    PreferenceReader.unregister(this);
  }

  public void onVisibilityChanged(boolean visible) {
  }

  public boolean isFinished() {
    return this.finished;
  }

  public void onTap(Point screen) {
  }

  /**
   * Converts density-independent pixels to device pixels through the shared Config instance.
   */
  public int getPixels(int dp) {
    return Config.getInstance().dipToPixels(dp);
  }
}
