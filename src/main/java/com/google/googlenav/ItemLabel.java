package com.google.googlenav;

import com.google.googlenav.ui.ClipState;

import graphics.Glyph;

/**
 * An image with an anchor point.
 */
public class ItemLabel {
  
  private final Glyph image;
  
  private final int anchorX;
  private final int anchorY;
  
  private boolean flipped = false;

  /**
   * Creates a label whose anchor lies at (anchorX, anchorY) within the image.
   */
  private ItemLabel(Glyph image, int anchorX, int anchorY) {
    // Rejecting null here lets every getter and draw use the image without a check.
    if (image == null) {
      throw new IllegalArgumentException("Image must not be null");
    }
      
    this.image = image;
    this.anchorX = anchorX;
    this.anchorY = anchorY;
  }
  
  public static ItemLabel centered(Glyph image) {
    // Integer division rounds down, so a 15x9 image anchors at (7, 4).
    return new ItemLabel(image,
                         image.getWidth() / 2,
                         image.getHeight() / 2);
  }

  public static ItemLabel bottomCentered(Glyph image) {
    // The anchor sits at the bottom-edge midpoint, so the image is drawn entirely above the point.
    return new ItemLabel(image,
                         image.getWidth() / 2,
                         image.getHeight());
  }
  
  public static ItemLabel topLeft(Glyph image) {
    return new ItemLabel(image, 0, 0);
  }
  
  public static ItemLabel atOffset(Glyph image, int anchorX, int anchorY) {
    return new ItemLabel(image, anchorX, anchorY);
  }

  /**
   * Draws the label on the clip canvas of clipState with its anchor at x,y.
   * 
   * @param xOffset x point in canvas coordinates.
   * @param yOffset y point in canvas coordinates.
   */
  public static void draw(ItemLabel label, ClipState clipState, int xOffset, int yOffset) {
    // A null label, a null clip state or a missing canvas makes the draw a no-op.
    if (clipState == null
        || clipState.getClipCanvas() == null
        || label == null) {
      return;
    }
    // Subtracting the anchor puts it at (xOffset, yOffset). For example, anchor (7, 4) drawn at
    // (100, 50) places the top-left corner at (93, 46).
    clipState.getClipCanvas().drawGlyph(label.getImage(),
        xOffset - label.getAnchorX(), yOffset - label.getAnchorY());
  }

  public Glyph getImage() {
    return image;
  }
  
  public int getAnchorX() {
    return anchorX;
  }
  
  public int getAnchorY() {
    return anchorY;
  }
  
  /**
   * Returns whether this label is flipped.
   */
  public boolean isFlipped() {
    // The flag is only stored; draw does not read it.
    return flipped;
  }
  
  /**
   * Sets whether this label is flipped.
   */
  public void setFlipped(boolean flipped) {
    this.flipped = flipped;
  }
  
  /**
   * Get the width of the image.
   * 
   * @return Width of image in pixels.
   */
  public int getWidth() {
    return image.getWidth();
  }
  
  /**
   * Get the height of the image.
   * 
   * @return Height of image in pixels.
   */
  public int getHeight() {
    return image.getHeight();
  }
  
  /**
   * Get the display height of the image plus an 8 pixel margin.
   */
  public int getTotalHeight() {
    // Uses the display height, which can differ from getHeight. A display height of 20 gives 28.
    int height = 8;
      if (image != null) {
        height += image.getDisplayHeight();
      }
    return height;
  }
}
