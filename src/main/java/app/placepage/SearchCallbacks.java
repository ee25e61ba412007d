/*
 * Receives the two summary card clicks, first and second.
 */
package app.placepage;

public interface SearchCallbacks {

  public void onFirstAction();

  public void onSecondAction();
}
