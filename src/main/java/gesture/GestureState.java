package gesture;

/**
 * Where the pointer of a gesture went down and where it is now, in view pixels.
 */
public interface GestureState {

  float getStartX();

  float getX();

  float getY();
}
