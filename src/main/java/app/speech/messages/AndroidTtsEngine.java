/*
 * Wraps the platform TextToSpeech object; init creates it once, and every other method uses it, so
 * init must run first. setLanguage checks that the engine really switched before trusting the
 * platform result. synthesizeToFile picks a synthesis mode from the locale, counts that mode in
 * the stats and runs the text through any attached processor before writing the file. The static
 * matchers accept either the two-letter or the three-letter code of the first locale.
 */
package app.speech.messages;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.google.android.maps.dalrorio.app.AggregateStats;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;

/**
 * A standard implementation of {@link TtsEngine} for the Android
 * TextToSpeech API.
 */
class AndroidTtsEngine implements TtsEngine {
  private final Context context;
  private TextToSpeech tts;
  private TextProcessor textProcessor = null;

  AndroidTtsEngine(Context context) {
    this.context = context;
  }

  @Override
  public void setTextProcessor(TextProcessor processor) {
    this.textProcessor = processor;
  }

  @Override
  public void init(TextToSpeech.OnInitListener listener) {
    // Repeated calls keep the first engine and ignore the new listener.
    if (tts == null) {
      tts = new TextToSpeech(context, listener);
    }
  }

  @Override
  public Locale getLanguage() {
    return tts.getLanguage();
  }

  @Override
  public int setLanguage(Locale locale) {
    int result = TextToSpeech.LANG_NOT_SUPPORTED;
    if (locale != null) {
      result = tts.setLanguage(locale);
      // An available result is downgraded when the engine language differs, e.g. requesting fr_FR
      // while the engine still reports en_US gives LANG_NOT_SUPPORTED.
      if (result == TextToSpeech.LANG_AVAILABLE &&
          !matchesLanguage(locale, getLanguage())) {
        result = TextToSpeech.LANG_NOT_SUPPORTED;
      }
      // Country-level availability also requires both the language and the country to match.
      if (result == TextToSpeech.LANG_COUNTRY_AVAILABLE &&
          !matchesLocale(locale, getLanguage())) {
        result = TextToSpeech.LANG_NOT_SUPPORTED;
      }
    }
    return result;
  }

  @Override
  public int setUtteranceListener(TextToSpeech.OnUtteranceCompletedListener listener) {
    return tts.setOnUtteranceCompletedListener(listener);
  }

  @Override
  public void shutdown() {
    tts.shutdown();
  }

  @Override
  public int stop() {
    return tts.stop();
  }

  @Override
  public int synthesizeToFile(String text, String requestId, String fileName, boolean preferNetwork) {
    HashMap<String, String> params = new HashMap<String, String>(2);
    params.put("utteranceId", requestId);

    // Synthesis mode for the Google TTS engine, chosen by language.
    String mode = modeFor(getLanguage());
    // Only US and UK English start as NetworkFirst, and preferring the network turns them into
    // NetworkOnly; LocalOnly is never changed.
    if (preferNetwork && mode == "NetworkFirst") {
      mode = "NetworkOnly";
    }

    params.put("com.google.android.tts:Mode", mode);
    // Records one letter per mode; the last branch covers any other mode value.
    AggregateStats.increment((mode.equals("NetworkOnly")) ? "n"
        : (mode.equals("NetworkFirst")) ? "b"
        : (mode.equals("LocalOnly")) ? "l"
        : "u");

    if (textProcessor != null) {
      // The processor gets only the default locale's language, without its country.
      Locale current = Locale.getDefault();
      Locale ootb = new Locale(current.getLanguage());
      text = textProcessor.process(text, ootb);
    }

    return tts.synthesizeToFile(text, params, fileName);
  }

  static String modeFor(Locale currentLocale) {
    String mode = "LocalOnly";
    if (matchesLocale(Locale.US, currentLocale)) {
      mode = "NetworkFirst";
    } else if (matchesLocale(Locale.UK, currentLocale)) {
      mode = "NetworkFirst";
    }
    return mode;
  }

  public static boolean matchesLocale(Locale a, Locale b) {
    return a != null && b != null &&
            matchesLanguage(a, b) &&
            matchesCountry(a, b);
  }

  /**
   * Also accepts the first locale's three-letter code, so a declared language of "eng" matches
   * Locale.US.
   */
  public static boolean matchesLanguage(Locale fullLocale, Locale declaredLocale) {
    return fullLocale != null && declaredLocale != null &&
            (fullLocale.getLanguage().equals(declaredLocale.getLanguage())
            || fullLocale.getISO3Language().equals(declaredLocale.getLanguage()));
  }

  /**
   * Checks if the given country codes loosely match: either the
   * two-letter codes are equal, or the three-letter code of the first
   * locale equals the country of the second.
   */
  public static boolean matchesCountry(Locale fullLocale, Locale declaredLocale) {
    return fullLocale != null && declaredLocale != null &&
            (fullLocale.getCountry().equals(declaredLocale.getCountry())
            || fullLocale.getISO3Country().equals(declaredLocale.getCountry()));
  }

  @Override
  public int isLanguageAvailable(Locale locale) {
    return (locale == null) ? TextToSpeech.LANG_NOT_SUPPORTED :
        tts.isLanguageAvailable(locale);
  }

  @Override
  public String getDefaultEngine() {
    String defaultEngine = null;

    Class<?> cls = tts.getClass();
    try {
      // Looked up by reflection; any failure leaves the result null.
      defaultEngine = (String) cls.getMethod("getDefaultEngine").invoke(tts);
    } catch (SecurityException ignore) {
    } catch (NoSuchMethodException ignore) {
    } catch (IllegalArgumentException ignore) {
    } catch (IllegalAccessException ignore) {
    } catch (InvocationTargetException ignore) {
    }
    return defaultEngine;
  }
}
