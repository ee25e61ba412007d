package app.speech.messages;

import java.util.Locale;

/**
 * Produces a message bundle for a locale and units value, reporting the outcome through the
 * callback.
 */
public interface VoiceBundleFactory {
  MessageBundle createBundle(Locale locale, int units, BundleCallback callback);
}
