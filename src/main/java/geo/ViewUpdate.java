package geo;

import graphics.Glyph;

/**
 * One tile of the map being brought up to date: the tile, its map image,
 * and the glyph that a layer puts over it with the key that glyph was made
 * for. Key 0 means the tile has no glyph.
 */
public class ViewUpdate {

  private final TileRequest tile;
  private final Glyph image;
  private final boolean forced;
  private final boolean locked;
  private int key;
  private Glyph glyph;
  private boolean repaintNeeded;

  /**
   * @param forced update even when the layer is not due
   * @param locked keep the glyph the tile has
   */
  public ViewUpdate(TileRequest tile, Glyph image, boolean forced, boolean locked) {
    this.tile = tile;
    this.image = image;
    this.forced = forced;
    this.locked = locked;
  }

  public TileRequest getTile() {
    return tile;
  }

  public Glyph getImage() {
    return image;
  }

  public boolean isForced() {
    return forced;
  }

  public boolean isLocked() {
    return locked;
  }

  public int getKey() {
    return key;
  }

  public void setKey(int key) {
    this.key = key;
  }

  /** Puts glyph over the tile, made for key; repaint asks for the tile to be drawn again. */
  public void setGlyph(Glyph glyph, int key, boolean repaint) {
    this.glyph = glyph;
    this.key = key;
    if (repaint) {
      repaint();
    }
  }

  /** Takes the glyph off the tile, so the next one starts again from key 0. */
  public void removeGlyph() {
    glyph = null;
    key = 0;
  }

  public void repaint() {
    repaintNeeded = true;
  }
}
