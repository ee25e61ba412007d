/*
 * States that an offline map controller reports through OfflineStateListener.
 */
package offline.api;

public enum OfflineState {

  INITIAL,

  MISSING_DATA,

  OK,

  LOCALE_NOT_SUPPORTED,

  ENGINE_INIT_ERROR,

  FAILED,
}
