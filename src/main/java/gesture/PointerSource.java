package gesture;

/**
 * The pointers of a touch event, by pointer id, in view pixels.
 */
public interface PointerSource {

  float getX(int id);

  float getY(int id);
}
