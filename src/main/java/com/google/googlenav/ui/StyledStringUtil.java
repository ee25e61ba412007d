package com.google.googlenav.ui;

import util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Style string related utility functions.
 */
public class StyledStringUtil {

  public static Vector singletonVector(StyledString a) {
    Vector v = new Vector(1);
    v.add(a);
    return v;
  }

  /**
   * Add given item to given destination vector.
   * Concatenates current last item with given item
   * if both have identical style and if current last item
   * is not clickable.
   *
   * @param dest Destination vector.
   * @param item Concatenated item.
   */
  public static void appendItem(Vector dest, StyledString item) {
    // Merging happens only when the last item is non-clickable and has the identical style. The
    // merged item takes the new item's clickability, so "Hi " (plain) plus "you" (clickable)
    // becomes one clickable "Hi you".
    if (!dest.isEmpty()) {
      StyledString dstLast = (StyledString) dest.lastElement();
      if (dstLast.clickable || dstLast.style != item.style) {
        // Incompatible styles.
      } else {
        // withFlag keeps only the plain text, so any CharSequence on either part is dropped.
        StyledString merged = StyledString.withFlag(
            dstLast.plainText + item.plainText,
            item.style, item.clickable);
        // Replace last item by merged item.
        dest.setElementAt(merged, dest.size() - 1);
        return;
      }
    }
    dest.addElement(item);
  }

  /**
   * Appends all elements of the second vector to the first vector.
   *
   * @param dest The vector to append to.
   * @param src The vector to be appended.
   * @see #appendItem
   */
  public static void appendAll(Vector dest, Vector src) {
    if (src != null) {
      for (Enumeration elements = src.elements(); elements.hasMoreElements();) {
        appendItem(dest, (StyledString) elements.nextElement());
      }
    }
  }


  /**
   * Formats a message with parameters.
   *
   * @param message Message format template.
   * @param params Parameter as a Vector of StyledString items.
   * @return List of styled strings.
   */
  static Vector formatItems(StyledString message, Vector[] params) {
    Vector v;
    // Placeholder messages are returned as they are, without parsing braces.
    if (message.plainText.startsWith("${I18N")) {
      // I18N placeholder messages are returned unformatted.
      v = singletonVector(message);
    } else {
      StringBuilder plainBuilder = new StringBuilder();
      // For example, 2 params give 5: one literal run between and around each argument.
      int presize = 1 + params.length * 2; // Guess an initial vector size.
      v = new Vector(presize);
      int fromIndex = 0;
      int openIndex = message.plainText.indexOf('{');
      // A '{' that is the last character is not parsed and is kept as literal trailing text.
      while (openIndex != -1
          && openIndex < message.plainText.length() - 1) {
        plainBuilder.append(message.plainText.substring(fromIndex, openIndex));
        openIndex++;
        // "{{" is an escaped literal '{' and stays in the pending plain run.
        if (message.plainText.charAt(openIndex) == '{') {
          plainBuilder.append('{');
          openIndex++;
        } else {
          if (plainBuilder.length() != 0) {
            appendItem(v, StyledString.plain(plainBuilder.toString(), message.style));
            plainBuilder.setLength(0);
          }
          int closeIndex = message.plainText.indexOf('}', openIndex);
          // The tag must be closed and at most two characters long: "{12}" is accepted and "{123}"
          // throws.
          if (closeIndex == -1 || closeIndex - openIndex > 2 || closeIndex == 0) {
            throw new IllegalArgumentException("StyledStringUtil.formatMessage \""
                + message + "\":" + openIndex);
          }
          String substitutionTag = message.plainText.substring(
              openIndex, closeIndex);
          // This skips the tag and its closing brace.
          openIndex += substitutionTag.length() + 1;
          int substitutionIndex;
          try {
            substitutionIndex = Integer.parseInt(substitutionTag);
          } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("StyledStringUtil.formatMessage \""
                + message + "\" tag(\"" + substitutionTag + "\")");
          }
          if (substitutionIndex < 0
              || substitutionIndex >= params.length) {
            throw new IllegalArgumentException("StyledStringUtil.formatMessage \""
                + message + "\" param(" + substitutionIndex + ")");
          }
          // Argument items go through appendItem, so they can merge with the preceding literal
          // run.
          appendAll(v, params[substitutionIndex]);
        }
        fromIndex = openIndex;
        openIndex = message.plainText.indexOf('{', openIndex);
      }
      if (plainBuilder.length() != 0) {
        appendItem(v, StyledString.plain(plainBuilder.toString(), message.style));
      }
      // Trailing literal text carries the message's clickability, while earlier literal runs are
      // always plain.
      String lastSubText = message.plainText.substring(fromIndex);
      if (lastSubText.length() != 0) {
        appendItem(v, StyledString.withFlag(lastSubText, message.style,
            message.clickable));
      } else if (message.clickable && !v.isEmpty()) {
        StyledString last = (StyledString) v.lastElement();
        if (!last.clickable) {
          v.setElementAt(StyledString.ofStyledText(last.plainText, last.style),
              v.size() - 1);
        }
      } else if (v.isEmpty()) {
        v.add(message);
      }
    }
    return v;
  }

  public static Vector formatWithArgs(StyledString message, StyledString arg1,
      StyledString arg2) {
    Vector[] params = new Vector[2];
    params[0] = singletonVector(arg1);
    params[1] = singletonVector(arg2);
    return formatItems(message, params);
  }

  /**
   * Parses the bold text from the given string. The text inside '&lt;b&gt;'
   * and '&lt;/b&gt;' are considered bold.
   * 
   * @param text The sring to be parsed for bold text.
   * @param normalStyle The normal style.
   * @param boldStyle The bold style.
   * 
   * @return a vector of StyledString containing the string segments with
   *         appropriate styles.
   */
  public static Vector parseBoldSegments(String text, StyleType normalStyle, 
      StyleType boldStyle) {
    Vector result = new Vector();
    appendBoldSegments(result, text, normalStyle, boldStyle);
    return result;
  }

  /**
   * Parses the bold text from the given string and appends the segments to
   * the given vector. The text inside '&lt;b&gt;' and '&lt;/b&gt;' are
   * considered bold. Nothing happens if text or result is null.
   * 
   * @param result The vector the string segments are appended to.
   * @param text The sring to be parsed for bold text.
   * @param normalStyle The normal style.
   * @param boldStyle The bold style.
   */
  public static void appendBoldSegments(Vector result, String text, 
      StyleType normalStyle, StyleType boldStyle) {
    if (text == null || result == null) {
      return;
    }
    
    // Each segment after a "<b>" should start with bold text. A segment that splits into one part
    // is normal. Two parts give a bold part and then a normal part. Any other count adds nothing.
    String[] segments = StringUtil.split(text, "<b>");
    for (int i = 0; i < segments.length; i++) {
      String[] parts = StringUtil.split(segments[i], "</b>");
      if (parts.length == 1) {
        result.add(StyledString.plain(parts[0], normalStyle));
      } else if (parts.length == 2) {
        result.add(StyledString.plain(parts[0], boldStyle));
        result.add(StyledString.plain(parts[1], normalStyle));
      }
    }
  }
}
