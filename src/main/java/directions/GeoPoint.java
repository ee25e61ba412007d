package directions;

public class GeoPoint {
}
