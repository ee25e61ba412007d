package app.layer;

/**
 * Callback for bubbling up layer events.
 */
public interface LayerListener {

  /**
   * Layer was added event.
   */
  public void onAdded(Layer layer);

  /**
   * Layer was removed.
   */
  public void onRemoved(Layer canceled);

  /**
   * Layer has changed modes.
   */
  public void onChanged(Layer layer);
}
