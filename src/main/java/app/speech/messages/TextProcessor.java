package app.speech.messages;

import java.util.Locale;

/**
 * Processes raw text before passing it to the device's
 * text-to-speech engine. The default processor passes text through
 * unaltered.
 */
public class TextProcessor {

  /**
   * Returns a text processor appropriate for the named TTS engine.
   * An unknown (null) engine name is handled like the Pico engine.
   */
  public static TextProcessor forEngine(String engineName) {
    if (engineName == null || engineName.equals("com.svox.pico")) {
      return new PicoTextProcessor();
    }

    if (engineName.equals("com.google.android.apps.networktts")) {
      return new DisableLocalFallbackFormatter();
    }

    if (engineName.equals("com.google.android.tts")) {
      return new SsmlFormatter();
    }
    return new TextProcessor();
  }

  public String process(String text, Locale language) {
    return text;
  }
}
