package location;

/**
 * Certainty of user's position estimates.
 */
public enum FixStatus {

    // Location is unknown.
    UNAVAIL,

    // Location is off the route.
    OFF_ROUTE,

    // More fixes are needed to be sure of the position.
    NEEDS_MORE_FIXES,
    
    // Position is determined in route but segment is uncertain.
    ALMOST_SURE,

    // Position is determined in route, and segment is certain.
    CERTAIN;
}
