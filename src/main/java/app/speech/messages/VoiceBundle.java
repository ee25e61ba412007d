/*
 * Record for one cached voice bundle: its locale, variant, content checksum, last-access and
 * last-verification times, and the directory holding it. toString and parse convert it to and from
 * a colon-separated line of locale, variant and three hexadecimal numbers. getFile derives the
 * bundle's file name from the same fields. isExpired is true one day after the last verification,
 * and isStale is true thirty days after the last access.
 */
package app.speech.messages;

import java.io.File;
import java.util.Locale;
import log.Logger;

public class VoiceBundle {
  private final long checksum;
  private final String directory;
  private final String locale;

  private long lastAccessTime;
  private long lastVerifiedTime;

  private final int variant;

  private VoiceBundle(String locale, int variant, long checksum, long lastAccessTime,
      long lastVerifiedTime, String directory) {
    this.locale = locale;
    this.variant = variant;
    this.checksum = checksum;
    this.lastAccessTime = lastAccessTime;
    this.lastVerifiedTime = lastVerifiedTime;
    this.directory = directory;
  }

  public static VoiceBundle parse(String text, String directory) {
    VoiceBundle result = null;
    // Exactly five fields are required; with any other count a warning is logged and null is
    // returned. A numeric field that fails to parse throws NumberFormatException.
    String[] fields = text.split(":");
    if (fields.length != 5) {
      Logger.warning("CannedSpeechManager", "Unable to parse voice bundle description: " + text);
    } else {
      result = new VoiceBundle(fields[0], Integer.parseInt(fields[1]), Long.parseLong(fields[2], 16),
          Long.parseLong(fields[3], 16), Long.parseLong(fields[4], 16), directory);
    }
    return result;
  }

  public static VoiceBundle create(Locale locale, int variant, long checksum, String directory) {
    long now = System.currentTimeMillis();
    // Both timestamps start at the creation time, so a new bundle is neither expired nor stale.
    return new VoiceBundle(locale.toString(), variant, checksum, now, now, directory);
  }

  @Override
  public String toString() {
    return locale + ":" + variant + ":" + Long.toHexString(checksum) + ":" +
        Long.toHexString(lastAccessTime) + ":" + Long.toHexString(lastVerifiedTime);
  }

  public String getLocale() {
    return this.locale;
  }

  public long getChecksum() {
    return this.checksum;
  }

  public boolean isExpired() {
    // one day
    return System.currentTimeMillis() > lastVerifiedTime + 86400000L;
  }

  public boolean isStale() {
    // thirty days
    return System.currentTimeMillis() > lastAccessTime + 2592000000L;
  }

  public File getFile() {
    String infix = ".";
    switch (variant) {
      case 2:
        infix = ".i.";
        break;
      case 3:
        infix = ".y.";
        break;
      default:
        break;
    }
    // Example: locale en_US, variant 2 and checksum 0x1a give the file en_US.i.1a. Variants
    // without an infix letter produce names such as en_US.1a.
    String name = locale + infix + Long.toHexString(checksum);
    return new File(this.directory, name);
  }

  public int getVariant() {
    return variant;
  }

  public void touch() {
    lastAccessTime = System.currentTimeMillis();
  }

  public void markVerified() {
    lastVerifiedTime = System.currentTimeMillis();
  }

  public BundleKey getKey() {
    return new BundleKey(locale, variant);
  }

}
