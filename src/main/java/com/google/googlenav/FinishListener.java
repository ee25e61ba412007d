package com.google.googlenav;

/**
 * Told when a request is done: whether it succeeded, and the frame that holds the response.
 */
public interface FinishListener {

  void onFinished(boolean status, FrameScheduler result);
}
