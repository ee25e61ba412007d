/*
 * Holds at most one AuthCallback per concrete class, so adding a second listener of the same class
 * replaces the first, and it fans login events out to the stored callbacks. pauseListener and
 * resumeListener look up the stored instance of the argument's class, which need not be the
 * argument itself. Every method synchronizes on the registry, and the callbacks run while that
 * lock is held.
 */
package app.login;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

/**
 * Keeps one {@link AuthCallback} per class and forwards login events
 * to the registered callbacks.
 */
class LoginListenerRegistry {
  /**
   * Keys are listener classes and values are listeners.
   */
  private Map listeners = Maps.newHashMap();
  private AuthCallback activeListener = null;
  
  synchronized void addListener(AuthCallback listener) {
    listeners.put(listener.getClass(), listener);
  }

  synchronized void setActiveListener(AuthCallback listener) {
    this.activeListener = listener;
  }
  
  /**
   * Calls onSignedIn on the registered listener of the same class, if any.
   *
   * @param listener the {@link AuthCallback} whose class is looked up.
   */
  synchronized void pauseListener(AuthCallback listener) {
    AuthCallback l = (AuthCallback) listeners.get(listener.getClass());
    if (l != null) {
      l.onSignedIn();
    }
  }

  synchronized void resumeListener(AuthCallback listener) {
    AuthCallback l = (AuthCallback) listeners.get(listener.getClass());
    if (l != null) {
      l.onChanged();
    }
  }
  
  /**
   * onSignedIn goes to the stored listener of the active listener's class, and afterwards no
   * listener is active.
   */
  synchronized void deactivate() {
    if (activeListener != null) {
      pauseListener(activeListener);
      activeListener = null;
    }
  }
  
  /**
   * True as soon as one listener's shouldRetry returns true; false for an empty registry.
   */
  synchronized boolean hasPendingWork() {
    boolean result = false;
    for (AuthCallback listener : (Collection<AuthCallback>) listeners.values()) {
      if (listener.shouldRetry()) {
        result = true;
        break;
      }
    }
    return result;
  }
  
  synchronized void startAll() {
    for (AuthCallback listener : (Collection<AuthCallback>) listeners.values()) {
      listener.onSignedOut();
    }
  }
  
  synchronized void stopAll() {
    for (AuthCallback listener : (Collection<AuthCallback>) listeners.values()) {
      listener.onChanged();
    }
  }
  
  synchronized void destroyAll() {
    for (AuthCallback listener : (Collection<AuthCallback>) listeners.values()) {
      listener.onReady();
    }
  }

  synchronized void finishAll() {
    for (AuthCallback listener : (Collection<AuthCallback>) listeners.values()) {
      listener.onFailed();
    }
  }
}
