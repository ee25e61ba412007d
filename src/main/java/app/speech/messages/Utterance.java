/*
 * Immutable voice-guidance message made of a kind code, an optional source step, the spoken text
 * and a NavCondition callback. The text is normalized to a String at construction, with each
 * StepAnnotation span replaced by its display text. AlertSoundProvider uses the kind to choose a
 * sound. Equality and hashing use only the text, so utterances with the same words are
 * interchangeable in collections regardless of kind, step or callback.
 */
package app.speech.messages;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.google.googlenav.common.BuildInfo;

import directions2.NavigationStep;
import directions2.StepAnnotation;

/**
 * Models {@link NavigationStep} objects for the purposes of voice guidance. This class provides
 * text suitable for presentation to the user.
 * 
 *
 */
public class Utterance {
  private final int kind;
  private final NavigationStep category;
  private final String text;
  private final NavCondition callback;

  protected Utterance(int kind, NavigationStep category, CharSequence text, NavCondition callback) {
    this.kind = kind;
    this.category = category;
    // Spanned text is flattened. Any other non-String CharSequence throws in debug builds and is
    // converted with toString otherwise. A null text throws IllegalArgumentException in debug
    // builds and NullPointerException in other builds.
    if (text instanceof Spanned) {
      this.text = flattenSpans((Spanned) text);
    } else if (text instanceof String) {
      this.text = (String) text;
    } else if (BuildInfo.isDebugBuild()) {
      throw new IllegalArgumentException();
    } else {
      this.text = text.toString();
    }
    this.callback = callback;
  }

  public static Utterance create(NavigationStep category, CharSequence text, NavCondition callback) {
    int kind;
    // Step types 0 to 3 keep their own value as the kind, and every other type maps to 6.
    switch (category.getType()) {
      case 0:
        kind = 0;
        break;
      case 1:
        kind = 1;
        break;
      case 2:
        kind = 2;
        break;
      case 3:
        kind = 3;
        break;
      default:
        kind = 6;
    }
    return new Utterance(kind, category, text, callback);
  }

  /**
   * Creates an utterance with no step, so getCategory returns null for it.
   */
  public static Utterance create(int kind, CharSequence text, NavCondition callback) {
    return new Utterance(kind, null, text, callback);
  }

  public String getText() {
    return text;
  }

  public NavCondition getCallback() {
    return callback;
  }

  public int getKind() {
    return kind;
  }

  public NavigationStep getCategory() {
    return category;
  }

  /**
   * Returns a new string representation of the given text, with all spans replaced with
   * corresponding display texts.
   */
  private static String flattenSpans(Spanned text) {
    // Spans are looked up on the copy, and their bounds are read again before each replacement.
    // Length changes from earlier replacements therefore do not throw later ranges off.
    SpannableStringBuilder copy = new SpannableStringBuilder(text);
    Object[] spans = copy.getSpans(0, text.length(), StepAnnotation.class);
    for (int i = 0; i < spans.length; i++) {
      StepAnnotation span = (StepAnnotation) spans[i];
      copy.replace(copy.getSpanStart(span), copy.getSpanEnd(span), span.getDisplayText());
    }
    return copy.toString();
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }

  @Override
  public boolean equals(Object object) {
    boolean equals;
    if (object == this) {
      equals = true;
    } else {
      if (object instanceof Utterance) {
        equals = ((Utterance) object).text.equals(text);
      } else {
        equals = false;
      }
    }

    return equals;
  }
}
