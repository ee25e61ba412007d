package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

  @Test
  public void formatFillsPlaceholdersByIndex() {
    assertEquals("2 of 5", StringUtil.format("{1} of {0}", new String[] {"5", "2"}));
  }

  @Test
  public void formatKeepsPlaceholdersWithoutArgumentAndOtherBraces() {
    assertEquals("a {1} {x} {", StringUtil.format("{0} {1} {x} {", new String[] {"a"}));
  }

  @Test
  public void splitKeepsEmptyPieces() {
    assertArrayEquals(new String[] {"a", "", "b", ""}, StringUtil.split("a,,b,", ','));
    assertArrayEquals(new String[] {"x"}, StringUtil.split("x", "\n"));
  }

  @Test
  public void replaceDoesNotRescanTheReplacement() {
    StringBuilder buffer = new StringBuilder("a b");
    StringUtil.replace(" ", "  ", buffer);
    assertEquals("a  b", buffer.toString());
    StringBuilder pipes = new StringBuilder("|x|y|");
    StringUtil.replace("|", "", pipes);
    assertEquals("xy", pipes.toString());
  }

  @Test
  public void normalizeCollapsesTrimsAndLowers() {
    assertEquals(" a b ", StringUtil.normalize(" a \n\t b "));
    assertEquals("a b", StringUtil.normalize("  A \n B ", true, true, true));
  }

  @Test
  public void emptinessAndEquality() {
    assertTrue(StringUtil.isEmpty(null));
    assertFalse(StringUtil.isEmpty(" "));
    assertTrue(StringUtil.isBlank(" \t"));
    assertTrue(StringUtil.equal(null, null));
    assertFalse(StringUtil.equal("a", null));
  }

  @Test
  public void recognizesCoordinatesAndIndexes() {
    assertTrue(StringUtil.isLatLng("37.42, -122.08"));
    assertFalse(StringUtil.isLatLng("pizza 37"));
    assertEquals(3, StringUtil.toIndex(" 3 "));
    assertEquals(-1, StringUtil.toIndex("three"));
    assertEquals("37.422000", StringUtil.formatCoordinate(37422000));
    assertEquals("-0.000001", StringUtil.formatCoordinate(-1));
  }
}
