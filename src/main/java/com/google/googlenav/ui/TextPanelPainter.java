package com.google.googlenav.ui;

import com.google.googlenav.PaintFactory;

import graphics.DrawingCanvas;
import graphics.FontPaint;
import graphics.TextWrapper;

/**
 * Draws two groups of lines, followed by as many of the last lines of a
 * wrapped text as fit into the given height, each prefixed with its number.
 */  
public class TextPanelPainter  {

  private static FontPaint paint;
  
  /**
   * Draws the text to the destination graphics object.
   * 
   * @param destGraphics Destination graphics object
   * @param h Available height of painter.
   * @param textTop Lines drawn first
   * @param textBottom Lines drawn after textTop
   * @param content Text that is wrapped and drawn last
   */  
  public static void drawTextLines(DrawingCanvas destGraphics, 
      int h, String[] textTop, String[] textBottom, String content) {
    int leftPadding = 15;
    
    if (paint == null) {
      // The paint is created on first use and then shared by every later call.
      paint = PaintFactory.createOptions(1, false, 0xFFFF0000);
    }
    
    destGraphics.setPaint(paint);
    
    int lineHeight = paint.getLineHeight();
    int top = 0;
    // textTop and textBottom must be non-null arrays.
    for (String line : textTop) {
      destGraphics.drawString(line, leftPadding, top);
      top += lineHeight;
    }     
    for (String line : textBottom) {
      destGraphics.drawString(line, leftPadding, top);
      top += lineHeight;
    }     

    int indent = leftPadding + 10;
    int maxWidth = TextFormatter.getInstance().getWidth() - indent;

    String[] lines = 
        TextWrapper.wrap(maxWidth, Integer.MAX_VALUE, paint, content, 0, true);
    // One line of the remaining height is held back. For example, h=200, top=40 and lineHeight=20
    // give 160/20-1 = 7 lines. If too little height is left, firstLine exceeds lines.length and
    // nothing is drawn.
    int maxLines = (h - top) / lineHeight - 1;
    int firstLine = Math.max(0, lines.length - maxLines);
    for (int i = firstLine; i < lines.length; i++) {
      // Line number, then the line itself.
      destGraphics.drawString(String.valueOf(i % 100), 5, top);
      destGraphics.drawString(lines[i], indent, top);
      top += lineHeight;
    }             
  }  
}
