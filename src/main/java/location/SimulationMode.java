package location;

/**
 * Simulation mode.
 */
public enum SimulationMode {

    /** Event type is randomized. Progress is randomly incremented. */
    RANDOMIZE_EVENTS,

    /** Event type is FIX. Progress is incremented by a fixed step per tick. */
    CONSTANT_PROGRESS_INCREMENT,

    /** Event type is FIX. Progress is incremented at a fixed speed. */
    CONSTANT_SPEED;
}
