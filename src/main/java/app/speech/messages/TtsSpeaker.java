package app.speech.messages;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.google.android.maps.dalrorio.app.AggregateStats;

import java.util.Locale;

/**
 * Sets up the device text-to-speech engine. This object must be
 * initialized before use by calling {@link #initialize}; because TTS
 * initialization is asynchronous, there will be a delay between
 * initialization and readiness.
 */
public class TtsSpeaker {
  private final Context context;
  private TtsEngine engine = null;
  private volatile boolean ready;

  public TtsSpeaker(Context context) {
    this.context = context;
    this.engine = null;
  }

  /**
   * Initializes the object for use.
   */
  public void initialize(InitCallback callback) {
    TtsEngine engine = new AndroidTtsEngine(this.context);
    attachEngine(callback, engine);
  }

  private synchronized void attachEngine(
      InitCallback callback, TtsEngine engine) {
    this.engine = engine;
    this.engine.init(new EngineInitListener(this, callback));
  }

  synchronized void onEngineInit(int status, InitCallback callback) {
    Locale currentLocale;
    Locale defaultLocale;
    int languageStatus;
    String defaultEngine = null;

    boolean success;
    if (status == TextToSpeech.SUCCESS) {
      // Switch to the default locale unless the engine already matches it.
      defaultLocale = Locale.getDefault();
      currentLocale = engine.getLanguage();
      languageStatus = engine.isLanguageAvailable(currentLocale);
      if (languageStatus == TextToSpeech.LANG_NOT_SUPPORTED
          || !AndroidTtsEngine.matchesLanguage(defaultLocale, currentLocale)
          || !AndroidTtsEngine.matchesLocale(defaultLocale, currentLocale)) {
        languageStatus = engine.setLanguage(defaultLocale);
      }

      if (languageStatus != TextToSpeech.LANG_MISSING_DATA
          && languageStatus != TextToSpeech.LANG_NOT_SUPPORTED) {
        defaultEngine = engine.getDefaultEngine();
        TextProcessor textProcessor =
            TextProcessor.forEngine(defaultEngine);
        engine.setTextProcessor(textProcessor);

        success = true;
      } else {
        success = false;
      }
    } else {
      languageStatus = TextToSpeech.LANG_NOT_SUPPORTED;
      currentLocale = null;
      success = false;
    }

    ready = true;

    String tl = (currentLocale == null) ? "?" : currentLocale.toString();
    String tts = (defaultEngine == null) ? "?" : defaultEngine;
    AggregateStats.putValue("E", tts);
    AggregateStats.putValue("L", tl);
    AggregateStats.putValue("S", Locale.getDefault().toString());

    // Result codes: 0 success, 1 missing language data, 2 otherwise.
    if (callback != null) {
      if (success) {
        callback.onResult(TextToSpeech.SUCCESS);
      } else if (languageStatus == TextToSpeech.LANG_MISSING_DATA) {
        callback.onResult(1);
      } else {
        callback.onResult(2);
      }
    }

    notifyAll();
  }

  /**
   * Get the TTS engine being used by this speaker.
   */
  public TtsEngine getEngine() {
    return engine;
  }

  /**
   * Waits up to three seconds for initialization to finish and returns
   * the name of the default TTS engine, or null.
   */
  public String awaitEngineName() {
    if (ready) {
      return engine.getDefaultEngine();
    }

    // Wait up to 3 seconds for a definite answer.
    synchronized (this) {
      try {
        if (!ready) wait(3000);
      } catch (InterruptedException ex) {
        Thread.currentThread().interrupt();
        return null;
      }
    }
    return ready ? engine.getDefaultEngine() : null;
  }
}
