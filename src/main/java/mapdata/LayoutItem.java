package mapdata;

/**
 * One item of a label's layout: a text in a style, a bitmap by its cache key and scale, a spacer
 * of some width, or a row break.
 */
public interface LayoutItem {

  boolean isLabel();

  boolean isBitmap();

  boolean isSpacer();

  boolean isRowBreak();

  String getText();

  LabelStyle getStyle();

  String getBitmapKey();

  float getBitmapScale();

  float getSpacerWidth();
}
