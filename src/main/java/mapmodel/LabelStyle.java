package mapmodel;

/**
 * How a line feature of a vector tile is drawn: its strokes, from the outermost.
 */
public interface LabelStyle {

  int getStrokeCount();

  Stroke getStroke(int index);

  /** One stroke of a line. */
  interface Stroke {

    /** The stroke's width, in pixels at the tile's own zoom. */
    float getWidth();

    /** The stroke's color, as ARGB. */
    int getColor();

    /** True if the stroke draws a bridge. */
    boolean isBridge();

    /** True if the stroke draws a tunnel. */
    boolean isTunnel();
  }
}
