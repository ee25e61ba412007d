/*
 * Callback through which a registered listener receives each new OfflineState.
 */
package offline.api;

public interface OfflineStateListener {
  public void onStateChanged(OfflineState newState);
}
