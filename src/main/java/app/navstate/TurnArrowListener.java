/*
 * Turn-arrow overlay listener that, on every overlay change, sends its step to whichever UI state
 * is current then, not to the owner, and marks it as not from playback.
 */
package app.navstate;

import com.google.android.maps.dalrorio.vector.OverlayListener;
import com.google.android.maps.dalrorio.vector.VectorOverlay;

import directions2.DirectionsStep;

class TurnArrowListener implements OverlayListener {
    final UiState owner;
    final DirectionsStep step;

    TurnArrowListener(UiState owner, DirectionsStep step) {
        this.owner = owner;
        this.step = step;
    }

    @Override
    public void onOverlayChanged(VectorOverlay overlay) {
        owner.stateManager.getCurrentState().onStepSelected(step, false);
    }
}
