package geo;

public class Clipper {
}
