package geo;

public class MapListener {
}
