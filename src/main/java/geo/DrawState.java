package geo;

import android.graphics.Canvas;

/** The canvas that a layer's tile content is drawn onto, set before each tile. */
public class DrawState {

  private Canvas canvas;

  public void setCanvas(Canvas canvas) {
    this.canvas = canvas;
  }

  public Canvas getCanvas() {
    return canvas;
  }
}
