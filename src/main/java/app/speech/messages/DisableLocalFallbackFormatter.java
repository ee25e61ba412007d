package app.speech.messages;

import java.util.Locale;

/**
 * Adds a flag to the SSML output that disables the local TTS fallback.
 * 
 */
public class DisableLocalFallbackFormatter extends SsmlFormatter {
  @Override
  public String process(String text, Locale locale) {
    // The marker matches SsmlFormatter's tag pattern, so it passes through unescaped.
    String advanced = text + "<!-- GoogleNetworkTTS DisableLocalFallback -->";
    return super.process(advanced, locale);
  }
}
