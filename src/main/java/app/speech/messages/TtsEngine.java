package app.speech.messages;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The subset of {@link TextToSpeech} which is based on the actual
 * engine installed on the device.
 */
public interface TtsEngine {
  /**
   * Sets the listener that will be notified on completion of each
   * TTS operation.
   */
  int setUtteranceListener(TextToSpeech.OnUtteranceCompletedListener listener);

  /**
   * Delegates to {@link TextToSpeech#synthesizeToFile} with appropriate
   * TTS engine-specific networking parameters.
   */
  int synthesizeToFile(String text, String requestId, String fileName,
      boolean preferNetwork);

  /**
   * Sets the language to be used by this TTS engine.
   * See {@link TextToSpeech#setLanguage}
   */
  int setLanguage(Locale locale);

  /**
   * Shuts down the TTS engine.
   * @see TextToSpeech#shutdown
   */
  void shutdown();

  /**
   * Initializes the TTS engine, notifying the listener when the
   * initialization is complete.
   * @see TextToSpeech#TextToSpeech
   */
  void init(TextToSpeech.OnInitListener listener);

  /**
   * Attaches a text processor to be used to generate native
   * TTS markup from standard human-readable text.
   */
  void setTextProcessor(TextProcessor processor);

  /**
   * Checks if a locale is available for speech generation.
   */
  int isLanguageAvailable(Locale locale);

  /**
   * Returns the active locale for the TTS engine.
   */
  Locale getLanguage();

  /**
   * Stops the current TTS request.
   * Delegates to {@link TextToSpeech#stop}.
   */
  public int stop();

  /**
   * Returns the name of the default engine, or null if it is
   * unavailable or an error occurs.
   */
  public String getDefaultEngine();
}
