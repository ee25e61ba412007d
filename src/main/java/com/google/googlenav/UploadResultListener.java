package com.google.googlenav;

/**
 * Told how an upload ended: the server's answer, or a failure before any answer came back.
 */
public interface UploadResultListener {

  void onUploadResult(boolean status);

  void onUploadFailed(boolean isOnline);
}
