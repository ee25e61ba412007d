package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * An AnchoredDialog is an extension of a Dialog that is positioned to be relative to an anchor
 * view.
 */
public class AnchoredDialog extends MapsDialogActivity {

  /**
   * When null, the anchor point comes from the default bubble_card_menu dimensions.
   */
  protected View anchorView;

  /** Where the dialog is anchored with respect to the container. */
  protected int anchorX;

  /** Where the dialog is anchored with respect to the container. */
  protected int anchorY;

  /** ID of the layout to be displayed. */
  private final int layoutId;

  public AnchoredDialog(Context context, View anchor, int layoutId, int style) {
    super(style);

    this.layoutId = layoutId;
    // Setting the anchor also computes anchorX and anchorY, so they are ready before the window is
    // positioned.
    setAnchorView(anchor);
  }

  /**
   * Computes the anchor point from the anchor view, or from default dimensions
   * when there is no anchor view.
   */
  public void refreshAudiences() {
    Resources resources = getContext().getResources();
    if (anchorView != null) {
      int[] anchorLocation = new int[2];
      anchorView.getLocationOnScreen(anchorLocation);
      // Bottom centre of the view in screen coordinates; a 100 by 40 px view at (200, 300) gives
      // (250, 340).
      anchorX = anchorLocation[0] + anchorView.getWidth() / 2;
      anchorY = anchorLocation[1] + anchorView.getHeight();
    } else {
      anchorX = resources.getDimensionPixelSize(R.dimen.bubble_card_menu_x);
      anchorY = resources.getDimensionPixelSize(R.dimen.bubble_card_menu_y);
    }
  }

  /**
   * Sizes the window to its content and positions it at the anchor point.
   */
  public void disableFirstAudience() {
    if (contentView != null) {
      // Measure and layout come first, so the window size and the arrow's left and right edges are
      // known before positioning.
      contentView.measure(WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
      contentView.layout(0, 0,
        contentView.getMeasuredWidth(), contentView.getMeasuredHeight());

      Window window = getWindow();
      WindowManager.LayoutParams windowParams = window.getAttributes();

      windowParams.width = contentView.getMeasuredWidth();
      windowParams.height = contentView.getMeasuredHeight();
      positionWindow(windowParams);
      // TOP and LEFT gravity make x and y offsets from the top-left corner, as positionWindow
      // computes them.
      windowParams.gravity = Gravity.TOP | Gravity.LEFT;

      // Keep the input method independent of this window and lay it out
      // within the whole screen.
      windowParams.flags |=
          WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
          | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

      // The changed params take effect only once they are passed back to the window.
      window.setAttributes(windowParams);
    }
  }

  /**
   * Sets up the location of the window.
   *
   * @param windowParams Window parameters.
   */
  protected void positionWindow(WindowManager.LayoutParams windowParams) {
    // Position the dialog so that the arrow is lined up with the anchor
    View arrow = findViewById(R.id.bubble_arrow);
    // Centres the arrow on the anchor: an arrow spanning 30 to 50 px has its centre at 40, so an
    // anchorX of 250 gives x = 210.
    windowParams.x = anchorX - (arrow.getRight() + arrow.getLeft()) / 2;
    windowParams.y = anchorY;
  }

  @Override
  protected View createContentView() {
    return getLayoutInflater().inflate(layoutId, null);
  }

  /**
   * Sizing needs the content view, so it happens here rather than in the constructor.
   */
  @Override
  protected void initView() {
    // Size and position the window
    disableFirstAudience();
  }

  /**
   * Left empty, so no window set-up is done here.
   */
  @Override
  protected void configureWindow() {

  }

  /**
   * Called when the anchor view changes.
   */
  public void setAnchorView(View anchorView) {
    this.anchorView = anchorView;
    refreshAudiences();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only ACTION_DOWN cancels; other touch events are reported as unhandled.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // A touch cancels the dialog.
      cancel();
      return true;
    }
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // D-pad up cancels the dialog when no one else handled the key
    boolean shouldIgnore = super.onKeyDown(keyCode, event);
    // Only keys the parent did not handle are checked for D-pad up.
    if (!shouldIgnore) {

      if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        cancel();
        shouldIgnore = true;
      }
    }
    return shouldIgnore;
  }

  @Override
  public boolean usesActionBar() {
    return false;
  }
}
