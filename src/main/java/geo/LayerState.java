package geo;

import android.graphics.Paint;

/** Draws a layer's cached content of a tile onto the canvas of a draw state. */
public class LayerState {

  private final Paint paint = new Paint();

  /** Draws the entry's image at the tile's origin, under whatever is drawn after it. */
  public void draw(TileCacheEntry tile, DrawState drawState) {
    drawState.getCanvas().drawBitmap(tile.getImage().getBitmap(), 0, 0, paint);
  }
}
