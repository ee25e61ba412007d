package mapdata;

/**
 * The layout of a label: its items in order (texts, bitmaps, spacers and row breaks) and how
 * its rows are aligned.
 */
public interface LayoutSource {

  int getCount();

  LayoutItem getItem(int index);

  /** The text of the label items, one after another. */
  String getText();

  Options getOptions();

  /** The alignment of the rows, as codes of Justification and VerticalAlign. */
  interface Options {

    int getJustification();

    int getVerticalAlign();
  }
}
