package com.google.android.maps.dalrorio.vector;

/**
 * The monitor that every render thread of a {@link GmmGLTextureView} waits on. The UI thread
 * changes a render thread's state while holding it and then wakes all threads waiting on it.
 */
class TextureThreadManager {

  /** Marks the thread as ended and wakes whoever waits for it. */
  synchronized void threadExiting(LayerManagerListener thread) {
    thread.exited = true;
    notifyAll();
  }
}
