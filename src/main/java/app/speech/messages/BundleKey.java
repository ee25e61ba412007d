/*
 * Value key that identifies a voice bundle by its locale string and variant, built by
 * VoiceBundle.getKey. Equality and hashing cover both fields.
 */
package app.speech.messages;

class BundleKey {

  private final String locale;
  private final int variant;

  public BundleKey(String locale, int variant) {
    super();
    this.locale = locale;
    this.variant = variant;
  }

  /**
   * locale must be non-null because both equals and hashCode dereference it. Keys that differ only
   * in variant, such as en_US with 2 and en_US with 3, are distinct.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + locale.hashCode();
    result = prime * result + variant;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = true;
    if (this == obj) {
      result = true;
    } else if (obj == null) {
      result = false;
    } else if (getClass() != obj.getClass()) {
      result = false;
    } else {
      BundleKey other = (BundleKey) obj;
      if (!locale.equals(other.locale)) {
        result = false;
      } else if (variant != other.variant) {
        result = false;
      }
    }

    return result;
  }

}
