package geo;

public class GeoPoint {
}
