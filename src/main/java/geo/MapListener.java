package geo;

import android.graphics.Point;

/** Lets the map ask a layer about its drag offset and zoom scale while it draws. */
public interface MapListener {

  /** The scale the layer draws at for the map's scale. */
  int zoomScale(int scale);

  /** Moves point, in place, by the layer's current drag offset. */
  void offsetPoint(Point point);
}
