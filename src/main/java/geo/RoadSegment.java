package geo;

public class RoadSegment {
}
