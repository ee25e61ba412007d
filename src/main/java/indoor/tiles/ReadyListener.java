/*
 * Receives a readiness signal and progress reported as a long.
 */
package indoor.tiles;

public interface ReadyListener {
  void onReady();

  void onProgress(long progress);
}
