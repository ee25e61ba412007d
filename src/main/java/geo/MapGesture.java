package geo;

/**
 * A touch gesture that would move the map, which the shown layer may let through or refuse.
 */
public class MapGesture {
}
