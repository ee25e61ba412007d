/*
 * Runs one simulation tick. Holding the tick object's lock, and only if the owner is not stopped,
 * it moves the owner's position according to the mode and builds an itinerary. It then notifies
 * listeners and reposts itself one second later.
 */
package location;

/**
 * Task running in simulation mode.
 */
class SimulationTask implements Runnable {

    final SimulationMode mode;

    final SimulatedLocationSource owner;

    SimulationTask(SimulatedLocationSource owner, SimulationMode mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        // stop takes the same lock, so a tick and a stop never interleave.
        synchronized (owner.tick) {
            if (!owner.stopped) {
                Itinerary nextState = null;

                switch (mode) {
                    case RANDOMIZE_EVENTS:
                        nextState = owner.randomizeEvent();
                        break;
                    case CONSTANT_PROGRESS_INCREMENT:
                        owner.advanceProgress();
                        nextState = owner.createFixState();
                        break;
                    case CONSTANT_SPEED:
                        owner.snapToRoute();
                        nextState = owner.createFixState();
                        break;
                }

                owner.notifyListeners(nextState);
                // Reposting only while not stopped is what ends the loop after stop.
                owner.handler.postDelayed(owner.tick, 1000);
            }
        }
    }
}
