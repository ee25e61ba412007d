/*
 * A popup dialog that shows a list adapter just below an anchor view, centred on it horizontally.
 * The anchor point is captured in screen coordinates when the dialog is constructed, before
 * onCreate runs. onCreate inflates the layout and attaches the adapter and listener. It then
 * measures the content and places the window so that the centre of the bubble outline lines up
 * with the anchor, shrinking the height if the popup would run past the bottom of the screen. A
 * touch-down that reaches the dialog, or an unhandled DPAD-up key, cancels it.
 */
package com.google.googlenav.ui.view.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.google.android.apps.mapt.R;

/**
 * Anchored list dialog
 */
public class AnchoredListDialog extends Dialog {

  private int anchorX;
  private int anchorY;
  private final ListAdapter adapter;
  private AdapterView.OnItemClickListener itemClickListener;

  public AnchoredListDialog(Context context,
      View anchorView,
      ListAdapter adapter,
      AdapterView.OnItemClickListener clickListener) {
    super(context, R.style.PopupLevelItem);
    setAnchorView(anchorView);
    this.adapter = adapter;
    this.itemClickListener = clickListener;
  }

  public void setAnchorView(View anchorView) {
    // Anchor at the bottom center of the view.
    int loc[] = new int[2];
    if (anchorView != null) {
      anchorView.getLocationOnScreen(loc);
      // Worked example: a view at screen position (100, 200) that is 60 by 40 gives an anchor of
      // (130, 240), its bottom centre.
      anchorX = loc[0] + anchorView.getWidth() / 2;
      anchorY = loc[1] + anchorView.getHeight();
    } else {
      // With no anchor view, the popup is placed from the top-left corner of the screen.
      anchorX = 0;
      anchorY = 0;
    }
  }

  public void setItemClickListener(AdapterView.OnItemClickListener listener) {
    this.itemClickListener = listener;
    // Before onCreate has set the content, this lookup finds nothing, so the stored field is what
    // onCreate applies later.
    ListView list = (ListView) findViewById(R.id.RouteListSettingsList);
    if (list != null && listener != null) {
      list.setOnItemClickListener(listener);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.route_settings_list);

    ListView list = (ListView) findViewById(R.id.RouteListSettingsList);
    if (adapter != null) {
      list.setAdapter(adapter);
    }
    if (itemClickListener != null) {
      list.setOnItemClickListener(itemClickListener);
    }

    // Compute the size of this window.
    View root = findViewById(R.id.RouteListSettingsView);
    // The content is measured and laid out before the window is sized, so that the bubble's left
    // and right edges are known for centring.
    root.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    View bubble = root.findViewById(R.id.RouteListSettingsOutline);

    // Position the popup, appropriate for a menu.
    Window wnd = getWindow();
    WindowManager.LayoutParams params = wnd.getAttributes();
    WindowManager wm = (WindowManager) getContext().getSystemService(
        Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);

    params.width = root.getMeasuredWidth();
    params.height = root.getMeasuredHeight();
    // Worked example: with anchorX 130, bubble left 20 and bubble right 120, the bubble centre is
    // 70, so x is 60 and the bubble centre lands at 130.
    params.x = anchorX - (bubble.getRight() + bubble.getLeft()) / 2;
    params.y = anchorY;
    if (params.y + params.height > dm.heightPixels) {
      // if we're below the bottom, shrink the height.
      params.height -= params.y + params.height - dm.heightPixels;

      // Let the list fill the shrunk window.
      LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) list.getLayoutParams();
      listParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
    }
    // TOP and LEFT gravity make x and y absolute offsets from the screen's top-left corner,
    // matching how the anchor was measured.
    params.gravity = Gravity.TOP | Gravity.LEFT;
    params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    wnd.setAttributes(params);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only a touch-down that no child view consumed reaches this method, so such a touch dismisses
    // the popup.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      cancel();
      return true;
    }
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // DPAD up closes the popup only when the superclass has not already handled the key.
    boolean result = super.onKeyDown(keyCode, event);
    if (!result) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
          cancel();
          result = true;
          break;
      }
    }
    return result;
  }
}
