package mapdata;

/**
 * How the text of a label of the map's data is drawn.
 */
public interface LabelStyle {

  boolean hasPrimaryStyle();

  TextStyle getPrimaryStyle();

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
