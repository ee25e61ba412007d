package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidState;
import com.google.googlenav.common.util.BuildChecks;
import com.google.googlenav.ui.UiHost;
import gesture.TouchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for map views. initialize must set activity and keyHandler before drawing or key input does
 * anything.
 */
public abstract class BaseAndroidView extends RelativeLayout {
  protected AndroidState activity;
  protected KeyEventHandler keyHandler;

  /**
   * Starts true so that the first onDraw posts the screen-drawn task.
   */
  protected boolean needsDraw = true;

  protected final TouchHelper touchHelper;
  private View.OnTouchListener touchListener;

  private List sizeListeners = new ArrayList();

  /**
   * The host that the activity hands over once this view is initialized; the same one that
   * activity.getMapState() returns.
   */
  protected UiHost controller;

  /**
   * Set while the activity has stopped its power consumers; no frame is processed then.
   */
  private boolean renderingSuspended;

  protected BaseAndroidView(Context context, AttributeSet attrs) {
    super (context, attrs);
    this.context = context;
    touchHelper = new TouchHelper();
  }

  /**
   * Posts a task that tells the activity the screen has been drawn.
   */
  protected void scheduleScreenDrawn() {
    // Posting defers the notice until after the current frame has been handled.
    post(new ScreenDrawnTask(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returns false until initialize has set keyHandler.
    return (keyHandler == null) ? false : keyHandler.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
    return (keyHandler == null) ? false : keyHandler.onKeyUp(keyCode, repeatCount, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return (keyHandler == null) ? false : keyHandler.onKeyUp(keyCode, 1, event);
  }

  @Override
  public void setOnTouchListener(OnTouchListener listener) {
    // The listener is kept so that dispatchTouchEvent can offer each event to it first.
    touchListener = listener;
    super.setOnTouchListener(listener);
  }

  /**
   * Provides hook so that layers can receive input events.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // If the listener consumes the event, the children never receive it.
    return (touchListener != null && touchListener.onTouch(this, event))
        || super.dispatchTouchEvent(event);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // Runs after the children have drawn. It requires initialize to have set activity.
    if (!renderingSuspended) {
      activity.getMapState().processFrame();
    }
  }

  public void setController(UiHost controller) {
    this.controller = controller;
  }

  public void suspendRendering() {
    renderingSuspended = true;
  }

  /**
   * Draws again at once, so the frame skipped while suspended is processed.
   */
  public void resumeRendering() {
    renderingSuspended = false;
    invalidate();
  }

  protected final Context context;

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Synchronized with add and remove, so the list cannot change during iteration. The raw list
    // entries are cast to SizeListener.
    synchronized(this) {
      for (Object object : sizeListeners) {
        ((SizeListener) object).onSizeChanged(w, h);
      }
    }
  }

  public synchronized void addSizeListener(SizeListener sizeListener) {
    sizeListeners.add(sizeListener);
  }

  public synchronized void removeSizeListener(SizeListener sizeListener) {
    sizeListeners.remove(sizeListener);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  public abstract void initialize(AndroidState activity, ButtonContainer buttonContainer);
  public abstract void onResume();
  public abstract void onPause();
  public abstract void onStart();
  public abstract void onStop();
  public abstract void onDestroy();

  public void onActivityResult() {
    // Does nothing in default implementation
  }

  public void onLowMemory() {
    // Does nothing in default implementation
  }

  public void onRefresh() {
    // Does nothing in default implementation
  }

  public void onNewIntent() {
    // Does nothing in default implementation
  }

  /**
   * Test-only hook: toggles long-press on the map's gesture detector, or enables or disables
   * the map's scale detector otherwise.
   */
  public void setIsLongpressEnabledForTest(boolean isEnabled) {
    BuildChecks.assertTestBuild();
    // Casts this to AndroidVectorView, so calling it on any other subclass throws
    // ClassCastException.
    if (AppConfig.getInstance().isLongpressAllowed() && !touchHelper.isScaleEnabled()) {
      ((AndroidVectorView) this).getMapView()
          .getGestureDetector().setIsLongpressEnabled(isEnabled);
    } else {
      ((AndroidVectorView) this).getMapView()
          .getScaleDetector().setEnabled(isEnabled);
    }
  }
}
