/*
 * Receives the outcome of a client-parameters load: success or failure.
 */
package transit;

public interface LoadListener {
  void onLoaded();
  
  void onFailed();
}
