package mapdata;

import com.google.android.maps.dalrorio.vector.AnchorPosition;

/**
 * How a label stands against its point: the side it takes, and its height in pixels (for an
 * offset, the gap between the point and the label).
 */
public class Anchor {
  public final AnchorPosition position;
  private final float height;

  public Anchor(AnchorPosition position, float height) {
    this.position = position;
    this.height = height;
  }

  public float getHeight() {
    return height;
  }
}
