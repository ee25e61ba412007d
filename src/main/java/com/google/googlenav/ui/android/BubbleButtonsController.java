package com.google.googlenav.ui.android;

import android.view.View;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.vector.ImmutableIntVertexBuffer;
import com.google.android.maps.dalrorio.vector.TexCoordBuffer;
import com.google.android.maps.dalrorio.vector.TouchRegion;
import com.google.android.maps.dalrorio.vector.BubbleViewController;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Implements an overlay controller to allow touches to access the bubble action
 * buttons. This controller controls the bubble's left and right buttons
 * (facilitating touch to be routed to the buttons independent of any touches in
 * between).
 */
public class BubbleButtonsController extends BubbleViewController {

  private final Map buttonRegions = Maps.newHashMap();

  // Cached global variables, these are instance level to avoid some amount of
  // redundant computation.
  private volatile float viewWidth;
  private volatile float leftPadding;
  private volatile float rightPadding;
  private volatile float anchorLeft;
  private volatile float anchorRight;

  // Click listeners associated with the left and right buttons
  private volatile View.OnClickListener leftClickListener = null;
  private volatile View.OnClickListener rightClickListener = null;

  // Recorded sides of the last down and up events
  private volatile BubbleSide downSide = BubbleSide.NONE;
  private volatile BubbleSide upSide = BubbleSide.NONE;

  public BubbleButtonsController(View view) {
    super(view);
  }

  @Override
  public TouchRegion getTouchRegion() {
    // Returns null for NONE, or for any side whose region has not been built yet.
    return (TouchRegion) buttonRegions.get(downSide);
  }

  private boolean isOnLeft(float x) {
    return anchorLeft <= x && x <= anchorLeft + leftPadding;
  }

  private boolean isOnRight(float x) {
    return anchorRight - rightPadding <= x && x <= anchorRight;
  }

  private boolean isWithin(float x) {
    return anchorLeft <= x && x <= anchorRight;
  }

  /**
   * The left test runs before the right, so an overlap belongs to the left button. A button area
   * without a listener gives NONE, not MIDDLE, so its touches do not reach the content.
   */
  private BubbleSide sideAt(float x) {
    if (isWithin(x)) {
      if (isOnLeft(x)) {
        if (leftClickListener != null) {
          return BubbleSide.LEFT;
        }
      } else if (isOnRight(x)) {
        if (rightClickListener != null) {
          return BubbleSide.RIGHT;
        }
      } else {
        return BubbleSide.MIDDLE;
      }
    }
    return BubbleSide.NONE;
  }

  @Override
  public void setPosition(float x, float y) {
    super.setPosition(x, y);
    // x is the bubble center. Example: viewWidth 200 at x 500 spans 400 to 600.
    anchorLeft = x - viewWidth / 2;
    anchorRight = anchorLeft + viewWidth;
  }

  @Override
  public void onUp(float x, float y) {
    // onClick acts on the side of the up event, not the down event.
    upSide = sideAt(x);
  }

  @Override
  public void onDown(float x, float y) {
    downSide = sideAt(x);
  }

  @Override
  public void onCancel() {
    // Only the down side is reset, so getTouchRegion returns null until the next down.
    downSide = BubbleSide.NONE;
  }

  @Override
  public boolean onLongPress() {
    return false;
  }

  /**
   * If we are on the left or the right button (not the content area) we
   * convert touch events into click events, using the side of the up event.
   */
  @Override
  public void onClick() {
    // NONE falls through with no action.
    switch (upSide) {
      case LEFT:
        if (leftClickListener != null) {
          leftClickListener.onClick(getView());
        }
        break;
      case RIGHT:
        if (rightClickListener != null) {
          rightClickListener.onClick(getView());
        }
        break;
      case MIDDLE:
        // On the content area of the bubble, clicks are handled as usual,
        // therefore we just propagate the click event to the content area.
        getView().performClick();
        break;
    }
  }

  private static TouchRegion buildRegion(int left, int right) {
    TouchRegion region = new TouchRegion();
    // Two vertices at each edge, at 65536 and 0, cover the full fixed-point extent between left
    // and right.
    region.vertices = new ImmutableIntVertexBuffer(new int[] {left, 0, 65536, left, 0, 0,
        right, 0, 65536, right, 0, 0});
    region.texCoords = new TexCoordBuffer(new int[] {left, 0, left,
        65536, right, 0, right, 65536});

    return region;
  }

  /*
   * Builds the touch region of the left button, in fixed-point units of the
   * map width (65536 is the full width), and returns where the next region
   * starts. Without a visible left button this is the left edge of the bubble.
   */
  private int layoutLeftButton(View view, float mapWidth, float offset) {
    BubbleButton button = (BubbleButton) view.findViewById(R.id.left_button);
    // The bubble's left margin in fixed point. Example: mapWidth 480 and viewWidth 240 give
    // 120*65536/480 = 16384.
    int left = (int) ((mapWidth - viewWidth) / 2 * 65536.0F / mapWidth);

    if (button.getVisibility() == View.GONE) {
      leftClickListener = null;
      leftPadding = 0;
    } else {
      View buttonPadding = view.findViewById(R.id.left_button_padding);
      // The shift halves the width, rounding down.
      int halfButtonWidth = (buttonPadding.getWidth()) >> 1;
      // The button's touch area ends at the middle of its padding view, measured from the bubble's
      // left edge.
      leftPadding = buttonPadding.getLeft() + halfButtonWidth + offset;
      int right =
          (int) ((leftPadding - halfButtonWidth) * 65536.0F / mapWidth) + left;
      buttonRegions.put(BubbleSide.LEFT, buildRegion(left, right));

      // A disabled button keeps its region but has no listener, so sideAt reports NONE there.
      leftClickListener = (button.isEnabled()) ? button.getClickListener() : null;

      left = right;
    }

    return left;
  }

  /*
   * Builds the touch region of the right button, in fixed-point units of the
   * map width (65536 is the full width), and returns where the previous region
   * ends. Without a visible right button this is the right edge of the bubble.
   */
  private int layoutRightButton(View view, float mapWidth, float offset) {
    BubbleButton button =
        (BubbleButton) view.findViewById((R.id.right_button));
    float margin = (mapWidth - viewWidth) / 2;
    // Example: mapWidth 480 and viewWidth 240 give right 360, or 49152 in fixed point.
    float right = viewWidth + margin;
    int rightTouchCoord = (int) (65536.0F * right / mapWidth);

    if (button.getVisibility() == View.GONE) {
      rightClickListener = null;
      rightPadding = 0;
    } else {
      View buttonPadding = view.findViewById(R.id.right_button_padding);
      int halfButtonWidth = buttonPadding.getWidth() >> 1;
      // Measured back from the bubble's right edge to the middle of the padding view.
      rightPadding = viewWidth
          - (buttonPadding.getLeft() + halfButtonWidth + offset);
      int left =
          (int) ((right - rightPadding + halfButtonWidth) * 65536.0F / mapWidth);
      buttonRegions.put(BubbleSide.RIGHT, buildRegion(left, rightTouchCoord));

      rightClickListener = (button.isEnabled()) ? button.getClickListener() : null;

      rightTouchCoord = left;

    }

    return rightTouchCoord;
  }

  @Override
  public void onLayout(float mapWidth, float height) {
    // The base keeps the map size for refresh; its own touch region is not used here.
    super.onLayout(mapWidth, height);
    View bubbleContainer = getView().findViewById(R.id.bubble_container);
    // Cache a view width, to be used for hit-region calculations.
    viewWidth = getView().getWidth();
    float offset = bubbleContainer.getLeft();
    int left = layoutLeftButton(bubbleContainer, mapWidth, offset);
    int right = layoutRightButton(bubbleContainer, mapWidth, offset);

    // The content area will be the intermediate area between the left and
    // right button touch areas.
    buttonRegions.put(BubbleSide.MIDDLE, buildRegion(left, right));

  }
}
