package geo;

public class BoundingBox {
}
