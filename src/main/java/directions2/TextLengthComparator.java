package directions2;

import java.util.Comparator;

final class TextLengthComparator implements Comparator {

  @Override
  public int compare(Object lhr, Object rhr) {
    return compareByLength((StepAnnotation) lhr, (StepAnnotation) rhr);
  }

  /**
   * Orders annotations by the length of their text, longest first.
   * @param a1 the first compared annotation
   * @param a2 the second compared annotation
   * @return a negative value if a1's text is longer than a2's, zero if both
   *         have the same length, a positive value otherwise
   */
  public int compareByLength(StepAnnotation a1, StepAnnotation a2) {
    String text1 = a1.getText();
    String text2 = a2.getText();
    // Lengths are non-negative, so the subtraction cannot overflow. Example: lengths 3 and 7 give
    // 4, so the 7-character text sorts first.
    return text2.length() - text1.length();
  }

}
