package app.model;

/**
 * Told when a {@link ResultsMessage} has its results.
 */
public interface ResultsCallback {

  void onResults();
}
