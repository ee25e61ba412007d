package model;

import mapmodel.LabelStyle;

/**
 * Builds the style that a layer tile gives all its labels. Layer labels show their icons and
 * texts and draw no line, so the style holds no strokes.
 */
public class LabelStyleBuilder {

  public LabelStyle build() {
    return new LabelStyle() {
      @Override
      public int getStrokeCount() {
        return 0;
      }

      @Override
      public Stroke getStroke(int index) {
        throw new IndexOutOfBoundsException("No stroke " + index);
      }
    };
  }
}
