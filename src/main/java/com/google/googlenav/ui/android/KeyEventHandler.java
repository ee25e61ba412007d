package com.google.googlenav.ui.android;

import android.view.KeyEvent;

import com.google.googlenav.android.AndroidState;

import input.TouchEvent;

/**
 * Dispatches key events to the UI host.
 */
public class KeyEventHandler {
  private final AndroidState eventDispatcher;

  /**
   * Initializes this class with the specified AndroidState.
   */
  public KeyEventHandler(AndroidState eventDispatcher) {
    this.eventDispatcher = eventDispatcher;
  }

  /**
   * Dispatches a press of the specified key.
   *
   * @return whether the event was dispatched
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The call and menu keys are not dispatched and return false. A press carries 0 as its second
    // argument, while a release or long press carries the key code.
    return isHandledKey(keyCode)
        ? eventDispatcher.getMapState().dispatch(
            new TouchEvent(keyCode, 0, keyToAction(keyCode), false))
        : false;
  }

  /**
   * Dispatches a release of the specified key.
   *
   * @return whether the event was dispatched
   */
  public boolean onKeyUp(int keyCode, int numPresses, KeyEvent event) {
    // numPresses and event are not used.
    return isHandledKey(keyCode)
        ? eventDispatcher.getMapState().dispatch(
            new TouchEvent(keyCode, keyCode, keyToAction(keyCode), true))
        : false;
  }

  /**
   * Dispatches a long press of the specified key.
   *
   * @return whether the event was dispatched
   */
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    // Long presses go to dispatchLongPress rather than dispatch.
    return isHandledKey(keyCode)
        ? eventDispatcher.getMapState().dispatchLongPress(
            new TouchEvent(keyCode, keyCode, keyToAction(keyCode), false))
        : false;
  }

  /**
   * Returns whether this class is meant to handle the given key
   *
   * @return whether this class handles the given key
   */
  private static boolean isHandledKey(int keyCode) {
    // Every key except call and menu counts as handled, including keys that keyToAction maps to 0.
    switch (keyCode) {
      // do not handle the call key
      case KeyEvent.KEYCODE_CALL:
      // do not handle the menu key
      case KeyEvent.KEYCODE_MENU:
        return false;
      default:
        return true;
    }
  }

  /**
   * Converts the specified key code to a key action.
   *
   * @return the key action
   */
  public static int keyToAction(int keyCode) {
    // Unmapped keys yield 0, and center and enter share 7. Call maps to 12 even though
    // isHandledKey excludes it, so only direct callers of this method ever see 12.
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_UP:
        return 1;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        return 2;
      case KeyEvent.KEYCODE_DPAD_LEFT:
        return 3;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        return 4;
      case KeyEvent.KEYCODE_BACK:
        return 8;
      case KeyEvent.KEYCODE_DPAD_CENTER:
      case KeyEvent.KEYCODE_ENTER:
        return 7;
      case KeyEvent.KEYCODE_CALL:
        return 12;
      default:
        return 0;
    }
  }
}
