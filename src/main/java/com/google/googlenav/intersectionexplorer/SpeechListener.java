package com.google.googlenav.intersectionexplorer;

public interface SpeechListener {
  /**
   * Called with the text as given, before its abbreviations are expanded, each time it is spoken.
   */
  void onSpeak(String text);
}
