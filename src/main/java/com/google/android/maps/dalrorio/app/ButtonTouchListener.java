package com.google.android.maps.dalrorio.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks one press gesture. DOWN toggles pressed. Leaving the view or CANCEL toggles it back once.
 * UP calls onPauseMode unless cancelled, and clears the flag.
 */
class ButtonTouchListener implements View.OnTouchListener {

    final UIEventHandler owner;
    boolean cancelled;

    ButtonTouchListener(UIEventHandler owner) {
        this.owner = owner;

        // Flag to signal cancel state. Set when the pointer leaves the
        // bounds of the view or the gesture is cancelled, and reset when
        // the gesture ends.
        cancelled = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Handled actions return true so the view keeps receiving the rest of the gesture. Other
        // actions return false.
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Mark button as pressed
                v.setPressed(!v.isPressed());
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Release button
                cancelPress(v);
                cancelled = false;
                return true;
            case MotionEvent.ACTION_UP:
                // If not cancelled, start the click activity.
                // Otherwise reset the cancelled flag.
                if (!cancelled) {
                    owner.navigator.getCurrentState().onPauseMode();
                } else {
                    cancelled = false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Cancel the press if the pointer is outside of
                // the bounds of the view and we haven't already
                // done so.
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // Coordinates are view-local, so inside means 0 to width-1 and 0 to height-1.
                if (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()) {
                    cancelPress(v);
                }
                return true;
            default:
                return false;
        }
    }

    // Cancel the press. That's just a fancy way to say
    // "set it to the opposite of what it was."
    private void cancelPress(View v) {
        if (!cancelled) {
            v.setPressed(!v.isPressed());
            cancelled = true;
        }
    }

};
