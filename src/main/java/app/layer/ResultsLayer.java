package app.layer;

/**
 * A layer with a list of results, which a layer opened over it has refresh when it closes.
 */
public interface ResultsLayer {

  void refreshResults();
}
