package graphics;

import com.google.googlenav.common.util.MemoryUsage;

import java.util.ArrayList;
import java.util.List;

/**
 * Several glyph sets used as one: each character is served by the first set that has it.
 */
public class GlyphRun implements GlyphSet {
  private final GlyphSet[] faces;

  public GlyphRun(GlyphSet[] faces) {
    this.faces = faces;
  }

  /** The first set holding ch, or null. */
  private GlyphSet faceFor(char ch) {
    for (int i = 0; i < faces.length; i++) {
      if (faces[i].hasGlyph(ch)) {
        return faces[i];
      }
    }
    return null;
  }

  @Override
  public boolean draw(char ch, DrawingCanvas canvas, int x, int y) {
    GlyphSet face = faceFor(ch);
    return face != null && face.draw(ch, canvas, x, y);
  }

  @Override
  public boolean hasGlyph(char ch) {
    return faceFor(ch) != null;
  }

  @Override
  public Glyph getGlyph(char ch) {
    GlyphSet face = faceFor(ch);
    return face == null ? null : face.getGlyph(ch);
  }

  /** -1 when no set has ch. */
  @Override
  public int getWidth(char ch) {
    GlyphSet face = faceFor(ch);
    return face == null ? -1 : face.getWidth(ch);
  }

  /** -1 when no set has ch. */
  @Override
  public int getHeight(char ch) {
    GlyphSet face = faceFor(ch);
    return face == null ? -1 : face.getHeight(ch);
  }

  /** 0 when no set has ch. */
  @Override
  public int getAdvance(char ch) {
    GlyphSet face = faceFor(ch);
    return face == null ? 0 : face.getAdvance(ch);
  }

  /** The memory of all the sets, one child each. */
  @Override
  public MemoryUsage getMetrics() {
    List children = new ArrayList(faces.length);
    for (int i = 0; i < faces.length; i++) {
      children.add(faces[i].getMetrics());
    }
    return new MemoryUsage("GlyphRun", 0, children);
  }

  /** The characters of every set, in the order of the sets; a repeated character is kept once. */
  @Override
  public String getCharacters() {
    StringBuilder chars = new StringBuilder();
    for (int i = 0; i < faces.length; i++) {
      String more = faces[i].getCharacters();
      for (int j = 0; j < more.length(); j++) {
        if (chars.indexOf(String.valueOf(more.charAt(j))) < 0) {
          chars.append(more.charAt(j));
        }
      }
    }
    return chars.toString();
  }
}
