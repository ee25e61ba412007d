/*
 * Lets a caller be told, through notifyDone, that work has finished.
 */
package indoor.tiles;

public interface Callback {
  void notifyDone();
}
