/*
 * Callback contract with a single no-argument method that signals finished work.
 */
package app.layer;

public interface Completable {
  public void onComplete();
}
