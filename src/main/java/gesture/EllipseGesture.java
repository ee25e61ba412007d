/*
 * Ellipse gesture that keeps its size as half extents, reporting them both as half width and
 * height and as the X and Y radii. Its angle comes from the shared gesture state's horizontal
 * travel since the start.
 */
package gesture;

public class EllipseGesture extends GestureBase {
  float halfWidth, halfHeight;

  public EllipseGesture(int source, GestureState state) {
    super(source, state);
  }

  @Override
  public void setSize(float width, float height) {
    halfWidth = width / 2;
    halfHeight = height / 2;
  }

  @Override
  public float getHalfWidth() {
    return halfWidth;
  }

  @Override
  public float getHalfHeight() {
    return halfHeight;
  }
  
  @Override
  public float getRadiusX() {
    return halfWidth;
  }

  @Override
  public float getRadiusY() {
    return halfHeight;
  }
  
  @Override
  public float getAngle() {
    float startX = state.getStartX();
    // Horizontal travel is signed by which side of halfHeight the current Y lies on and scaled by
    // π/256. For example, 128 px right of the start and below halfHeight gives π/2; exactly on
    // halfHeight the sign is 0, so the angle is 0.
    return (float) ((state.getX() - startX) * Math.signum(state.getY() - halfHeight) * Math.PI / 256.0);
  }
}
