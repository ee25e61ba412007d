package com.google.android.maps.dalrorio.vector;

/**
 * Has no methods; implementations are stored through GlobalHolder.
 */
public interface GlobalConfig {

}
