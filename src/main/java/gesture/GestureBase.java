package gesture;

/**
 * A gesture of one pointer over a shape of the view: the shape's size and radii, and the angle
 * that the pointer's move makes of it. The source names where the pointer comes from.
 */
public abstract class GestureBase {
  protected final int source;
  protected final GestureState state;

  protected GestureBase(int source, GestureState state) {
    this.source = source;
    this.state = state;
  }

  public abstract void setSize(float width, float height);

  public abstract float getHalfWidth();

  public abstract float getHalfHeight();

  public abstract float getRadiusX();

  public abstract float getRadiusY();

  /** The angle of the pointer's move, in radians. */
  public abstract float getAngle();
}
