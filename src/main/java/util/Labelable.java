package util;

/**
 * Collects the text of a label as it is built, plain strings and other pieces of text.
 */
public interface Labelable {

  void appendText(String str);

  /** Appends a piece of text that is not a plain string, such as one with styles. */
  void appendText(Object obj);
}
