package mapdata;

/**
 * How a label of the map's data is drawn: its text, and the strokes of the line it belongs to.
 */
public interface LabelStyle extends mapmodel.LabelStyle {

  boolean hasPrimaryStyle();

  TextStyle getPrimaryStyle();

  /** The text settings that go with the label's text to the renderer. */
  map.RoadLabel getRoadLabel();

  /** The colors and size of a label's text. */
  interface TextStyle {

    /** ARGB; a zero alpha leaves the text unseen. */
    int getBackgroundColor();

    /** ARGB of the halo around the text. */
    int getForegroundColor();

    /** The text's size factor; 0 or less shows no text. */
    int getScale();
  }
}
