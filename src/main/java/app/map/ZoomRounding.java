package app.map;

/**
 * A rounding mode for rounding fractional zoom levels.
 */
public enum ZoomRounding {
/**
 * Used by zoomForRounding. ROUND is Math.round, FLOOR rounds down and CEILING rounds up.
 */
ROUND, FLOOR, CEILING }
