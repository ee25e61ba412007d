package gesture;

/**
 * Subclasses supply the value. kind is fixed at construction.
 */
public abstract class FloatProvider {
  private final int kind;
  
  public FloatProvider(int kind) {
    this.kind = kind;
  }
  
  /**
   * Gets the float value.
   * @return float.
   */
  public abstract float getValue();
}
