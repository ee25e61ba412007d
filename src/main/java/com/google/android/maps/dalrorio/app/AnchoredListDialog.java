/*
 * Shows a list in a dialog window placed just below an anchor view, with a pointer view lined up
 * under the anchor's horizontal center. The constructor reads the anchor's screen position once.
 * onCreate measures the layout, places the window from that position and the pointer's center, and
 * shifts the pointer when the window would pass the right screen edge. A list click reaches
 * selectItem through DialogItemClickListener, which dismisses the dialog and then hands the item
 * to the callback set with setCallback. A touch-down that the list does not consume, or D-pad up,
 * cancels the dialog.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.google.android.apps.mapt.R;

/**
 * List dialog placed below an anchor view, with a pointer aimed at
 * the anchor.
 */
public class AnchoredListDialog extends Dialog {

  /**
   * Screen x of the anchor's horizontal center, taken when the dialog is constructed, so the
   * anchor must already be laid out by then.
   */
  private final int anchorX;
  /**
   * Screen y of the anchor's bottom edge; the window's top is placed here.
   */
  private final int anchorY;
  private final ListAdapter adapter;
  /**
   * May stay null, in which case a selection only dismisses the dialog.
   */
  private SelectionCallback callback;

  public AnchoredListDialog(Context context, View anchor,
      ListAdapter adapter) {
    super(context, R.style.ListDialogStyle);

    int anchorLocation[] = new int[2];
    anchor.getLocationOnScreen(anchorLocation);

    // Example: an anchor at screen x 100 with width 60 gives anchorX 130.
    anchorX = anchorLocation[0] + anchor.getWidth() / 2;
    anchorY = anchorLocation[1] + anchor.getHeight();
    this.adapter = adapter;
  }

  public void setCallback(SelectionCallback callback) {
    this.callback = callback;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout must provide the popupMenu list and the popUpLayout container, because both
    // lookups are used without null checks; only the pointer is optional.
    setContentView(R.layout.pop_up_menu);

    ListView lv = (ListView) findViewById(R.id.popupMenu);
    lv.setOnItemClickListener(new DialogItemClickListener(this));
    if (adapter != null) {
      lv.setAdapter(adapter);
    }


    View popUpLayout = findViewById(R.id.popUpLayout);
    // The container is measured and laid out here, before the window exists, so that its size and
    // the pointer's bounds can be read when the window is placed.
    popUpLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    popUpLayout.layout(0, 0, popUpLayout.getMeasuredWidth(),
        popUpLayout.getMeasuredHeight());
    // This is where I can locate the pointer.

    View pointer = popUpLayout.findViewById(R.id.popUpPointer);
    final int pointerOffset;
    if (pointer != null) {
      // Pointer center relative to the container. Example: left 20 and right 40 give 30.
      pointerOffset = (pointer.getRight() + pointer.getLeft()) / 2;
    } else {
      pointerOffset = 0;
    }

    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = popUpLayout.getMeasuredWidth();
    params.height = popUpLayout.getMeasuredHeight();
    // Moves the window left by the pointer offset so the pointer sits under the anchor's center.
    // Example: anchorX 130 and offset 30 give x 100.
    params.x = anchorX - pointerOffset;
    params.y = anchorY;

    DisplayMetrics metrics = new DisplayMetrics();
    window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int screenX = metrics.widthPixels;

    //Shifts the pointer when the popup runs past the screen's right edge
    if (pointer != null && params.x + params.width > screenX) {
      int pointerPaddingLeft = pointer.getPaddingLeft();
      // Adds the overflow to the left padding so the pointer moves right by the amount the window
      // passes the screen edge. Example: x 300, width 250 and a screen 480 wide give 70 extra
      // pixels.
      pointer.setPadding(
          params.x + params.width - screenX + pointerPaddingLeft,
          pointer.getPaddingTop(),
          pointer.getPaddingRight(),
          pointer.getPaddingBottom());
    }

    // With top-left gravity, params.x and params.y are measured from the screen's top-left corner.
    params.gravity = Gravity.TOP + Gravity.LEFT;
    params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
    window.setAttributes(params);
  }

  protected void selectItem(Object item) {
    // The dialog is dismissed before the callback runs, so the callback sees it already closed.
    dismiss();
    if (callback != null) {
      callback.onItemSelected(item);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only ACTION_DOWN cancels; other actions return false and stay unhandled.
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      // Any touch on the dialog, not on the list, will cancel it.
      cancel();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Keys the base Dialog handles win; of the rest, only D-pad up cancels the dialog here.
    boolean keyListenerHandled = super.onKeyDown(keyCode, event);
    if (!keyListenerHandled) {
      if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        cancel();
        return true;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }
}
