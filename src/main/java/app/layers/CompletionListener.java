package app.layers;

/**
 * Told which layer item completed a click on the layers list.
 */
public interface CompletionListener {
  void onItemSelected(LayerItem item);
}
