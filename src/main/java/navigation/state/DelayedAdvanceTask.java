/*
 * Deferred check, posted by LocationKnownState, that starts navigation only if the shared progress
 * is at a get-off, walk or destination step when it runs.
 */
package navigation.state;

import com.google.android.maps.rideabout.app.RideStep;
import com.google.android.maps.rideabout.app.StepType;

class DelayedAdvanceTask implements Runnable {
	final LocationKnownState owner;

	DelayedAdvanceTask(LocationKnownState owner) {
		this.owner = owner;
	}

	public void run() {
		// The step type is read again at run time, since progress may have moved on during the
		// delay.
		RideStep progress = owner.stateMachine.getContext().getNavigationState();
		if (progress != null) {
			StepType type = progress.getStepType();
			if (type == StepType.GET_OFF || type == StepType.WALK || type == StepType.DESTINATION) {
				owner.startNavigation();
			}
		}
	}
}
