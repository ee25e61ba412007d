/*
 * Describes a recorded touch as an action name plus a target. The target is either a view path,
 * optionally inside a named dialog and optionally a ListView row, or density-independent x/y
 * coordinates. createEvents resolves the target to window pixels against the current activity at
 * play time and builds the matching MotionEvents, and an unresolvable target yields none. write
 * emits the same attributes the XML constructor reads.
 */
package app.eventlog.condition;

import android.app.Dialog;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.ViewUtils;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

import app.eventlog.LogEvent;

public class TouchEventAction extends LogEvent {
  private final String action;
  private final String targetId;
  private final int x;
  private final int y;
  private final String position;
  private final String dialog;

  public TouchEventAction(Node node) {
    super(node);
    action = attr(node, "action");
    if (action == null) throw new IllegalArgumentException("action missing");
    targetId = attr(node, "id");
    // A view id takes precedence; only without one are x and y required, and parseInt throws if
    // either is missing.
    if (targetId == null) {
      x = Integer.parseInt(attr(node, "x"));
      y = Integer.parseInt(attr(node, "y"));
    } else {
      x = y = 0;
    }
    position = attr(node, "position");
    dialog = attr(node, "dialog");
  }

  public MotionEvent[] createEvents(NavigationActivity activity) {
    int[] xy = resolveCoords(activity);
    MotionEvent[] result;
    if (xy == null) {
      result = new MotionEvent[0];
    } else {
      long now = System.currentTimeMillis();
      if ("tap".equals(action)) {
        // A tap is a down and an up at the same point with the same timestamps.
        result = new MotionEvent[] { MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0),
            MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xy[0], xy[1], 0), };
      } else if ("down".equals(action)) {
        result = new MotionEvent[] { MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0), };
      } else if ("up".equals(action)) {
        result = new MotionEvent[] { MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xy[0], xy[1], 0), };
      } else if ("move".equals(action)) {
        result = new MotionEvent[] { MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, xy[0], xy[1], 0), };
      } else {
        result = new MotionEvent[0];
      }
    }
    return result;
  }

  public String getDialog() {
    return dialog;
  }

  private int[] resolveCoords(NavigationActivity activity) {
    int[] xy = new int[] {0, 0};
    if (targetId != null) {
      View v = null;
      if (dialog != null) {
        Dialog d = activity.getDialogManager().getDialog(dialog);
        // A missing dialog makes the whole touch resolve to nothing.
        if (d == null) return null;
        v = ViewUtils.findViewByPath(d, targetId);
      } else {
        v = ViewUtils.findViewByPath(activity, targetId);
      }
      // Hidden views give no touch, and a view that is not clickable is only accepted when a list
      // position is given.
      if (v != null && v.getVisibility() == View.VISIBLE) {
        if (v.isClickable() || position != null) {
          // Starts from the view's top-left corner in window coordinates; the centre offset is
          // added below.
          v.getLocationInWindow(xy);
          if (position != null) {
            int pos = Integer.parseInt(position);
            if (!(v instanceof ListView)) {
              xy = null;
            } else {
              ListView lv = (ListView) v;
              // Negative positions count from the end: -1 in a 10-item list becomes 9.
              if (pos < 0) pos = lv.getCount() + pos;
              int arrow = 0;
              int numTimes = 0;
              if (pos >= lv.getLastVisiblePosition() && lv.getLastVisiblePosition() >= 0) {
                // scroll down
                numTimes = pos - lv.getFirstVisiblePosition() + 1;
                arrow = KeyEvent.KEYCODE_DPAD_DOWN;
              } else if (pos <= lv.getFirstVisiblePosition()) {
                // scroll up
                numTimes = lv.getLastVisiblePosition() - pos + 1;
                arrow = KeyEvent.KEYCODE_DPAD_UP;
              }
              if (numTimes > 0) {
                lv.requestFocus();
                KeyEventAction kea = new KeyEventAction("keyDownUp", arrow, numTimes);
                for (KeyEvent event : kea.getEvents()) {
                  lv.dispatchKeyEvent(event);
                }
              }
              // The row is looked up relative to the first visible position; if no child is there,
              // the touch stays at the list's own top-left corner.
              v = lv.getChildAt(pos - lv.getFirstVisiblePosition());
              if (v != null) {
                Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
                // Converts the row's bounds into the list's coordinates so its centre can be added
                // to the list's window position.
                lv.offsetDescendantRectToMyCoords(v, r);
                xy[0] += r.left + r.width() / 2;
                xy[1] += r.top + r.height() / 2;
              }
            }
          } else {
            xy[0] += v.getWidth() / 2;
            xy[1] += v.getHeight() / 2;
          }
        } else {
          xy = null;
        }
      } else {
        xy = null;
      }
    } else {
      // Negative coordinates are measured from the right/bottom edge of the screen.
      DisplayMetrics dm = activity.getResources().getDisplayMetrics();
      // With density 2 and a 1080-pixel width, x = -20 becomes -40 + 1080 = 1040.
      float nx = x * dm.density;
      nx = nx < 0 ? nx + dm.widthPixels : nx;
      float ny = y * dm.density;
      ny = ny < 0 ? ny + dm.heightPixels : ny;
      xy[0] = (int) nx;
      xy[1] = (int) ny;
    }
    return xy;
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<touch action='" + action + "' ");
    if (dialog != null) writer.write("dialog='" + dialog + "' ");
    if (position != null) writer.write("position='" + position + "' ");
    if (targetId != null) {
      writer.write("id='" + targetId + "' />");
    } else {
      // The unscaled x and y are written, so a round trip keeps the recorded units.
      writer.write("x='" + x + "' y='" + y + "'/>");
    }
  }
}
