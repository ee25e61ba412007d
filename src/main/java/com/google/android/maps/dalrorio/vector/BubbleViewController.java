package com.google.android.maps.dalrorio.vector;

import android.view.View;

/**
 * The touch controller of a bubble without buttons: the whole bubble takes touches, and a click
 * or long press on it goes to its view.
 */
public class BubbleViewController extends ViewTouchController {

  private volatile TouchRegion region;

  // The map's size at the last layout, so that refresh can lay the bubble out again.
  private float lastMapWidth;
  private float lastMapHeight;

  // The layer whose places the bubble offers a route to, when it is one.
  private RouteItem route;

  public BubbleViewController(View view) {
    super(view);
  }

  @Override
  public TouchRegion getTouchRegion() {
    return region;
  }

  /** Stands the middle of the bubble's bottom on the point, on the view's own thread. */
  @Override
  public void setPosition(final float x, final float y) {
    final View view = getView();
    view.post(new Runnable() {
      @Override
      public void run() {
        if (view.getMeasuredWidth() == 0) {
          view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        view.setX(x - view.getMeasuredWidth() / 2);
        view.setY(y - view.getMeasuredHeight());
      }
    });
  }

  @Override
  public void onLayout(float mapWidth, float height) {
    lastMapWidth = mapWidth;
    lastMapHeight = height;
    // The bubble is centred on the map's width; its edges in fixed point, 65536 the full width.
    float viewWidth = getView().getWidth();
    int left = (int) ((mapWidth - viewWidth) / 2 * 65536.0F / mapWidth);
    int right = (int) ((mapWidth + viewWidth) / 2 * 65536.0F / mapWidth);
    TouchRegion touchRegion = new TouchRegion();
    touchRegion.vertices = new ImmutableIntVertexBuffer(new int[] {left, 0, 65536, left, 0, 0,
        right, 0, 65536, right, 0, 0});
    touchRegion.texCoords = new TexCoordBuffer(new int[] {left, 0, left, 65536, right, 0, right,
        65536});
    region = touchRegion;
  }

  /** Binds the bubble to the layer whose places it offers a route to. */
  public void bindRoute(RouteItem item) {
    route = item;
  }

  /** Lays the bubble out again at the last map size, after its content changed, and redraws it. */
  public void refresh() {
    if (lastMapWidth > 0) {
      onLayout(lastMapWidth, lastMapHeight);
    }
    getView().invalidate();
  }

  @Override
  public void onDown(float x, float y) {
  }

  @Override
  public void onUp(float x, float y) {
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onClick() {
    getView().performClick();
  }

  @Override
  public boolean onLongPress() {
    return getView().performLongClick();
  }
}
