/*
 * Maps 16-bit symbol codes built by encode to icon glyphs and draws them. resolveChar decodes the
 * style, size and row fields to pick a primary glyph from one of three icon grids, and
 * resolveSecondary picks an optional overlay glyph from a fourth; draw paints the primary and then
 * the overlay centered on it. The four grids are built in the static initializer and joined into
 * one GlyphRun by the constructor, and the lookup and measuring methods resolve a code to its
 * primary glyph before asking that run.
 */
package com.google.googlenav.ui;

import com.google.googlenav.common.util.MathUtil;
import com.google.googlenav.common.util.MemoryUsage;

public class SymbolFont implements graphics.GlyphSet {
   /**
    * Holds all four icon grids; chars returned by the resolve methods are looked up here.
    */
   private graphics.GlyphRun glyphs;

   // Bit layout: 15 major waypoint, 14 plain style, 13 ghosted, 8-12 size code, 4-7 row index, 0-3 level.
   public static char encode(boolean isMajorWaypoint, boolean isPlainStyle, int level, int rowIndex, int sizeCode, boolean isGhosted) {
      // A level of -1 is stored as 15, and each field is masked to its width. Example:
      // encode(false, false, 3, 2, 16, false) gives 0x1000 + 0x20 + 3 = 0x1023.
      int theLevel = level == -1?15:level;
      return (char)(((isMajorWaypoint?1:0) << 15) + ((isPlainStyle?1:0) << 14) + ((isGhosted?1:0) << 13) + (sizeCode << 8 & 0x1f00) + (rowIndex << 4 & 0xf0) + (theLevel & 0xf));
   }

   public static boolean isGhosted(char symbolCode) {
      return (symbolCode & 0x2000) >> 13 == 1;
   }

   public static boolean isPlainStyle(char symbolCode) {
      return (symbolCode & 0x4000) >> 14 == 1;
   }

   public static int getLevel(char symbolCode) {
      return 15 & symbolCode;
   }

   public static int getRowIndex(char symbolCode) {
      return (240 & symbolCode) >> 4;
   }

   public static byte getSizeCode(char symbolCode) {
      // Mask 7936 is 0x1F00, the 5-bit size field.
      return (byte)((7936 & symbolCode) >> 8);
   }

   private char resolveChar(char symbolCode) {
      byte theFontSizeCode = getSizeCode(symbolCode);
      // The level used for the icon choice here is read from the row-index field, bits 4 to 7.
      int theLevel = getRowIndex(symbolCode);
      // Size codes 16 to 19 select XSMALL to LARGE; any other code leaves no size.
      FontSize theFontSize = theFontSizeCode == 16?FontSize.XSMALL:(theFontSizeCode == 17?FontSize.SMALL:(theFontSizeCode == 18?FontSize.MEDIUM:(theFontSizeCode == 19?FontSize.LARGE:null)));
      boolean lowDpiVm = AppState.isLowDpiVm();
      // Plain style ignores both the size field and the low-DPI flag.
      if(isPlainStyle(symbolCode)) {
         lowDpiVm = false;
         theFontSize = null;
      }

      FontStyle theFontStyle = FontStyle.of(isGhosted(symbolCode), lowDpiVm);
      // With a size the point grid is used, with size code 15 the minor grid, otherwise the major
      // grid.
      return theFontSize != null?resolveSized(theLevel, theFontSize, theFontStyle):(theFontSizeCode == 15?resolveMarker(theLevel, theFontStyle):resolveRegular(theLevel, theFontStyle));
   }

   private char resolveSecondary(char symbolCode) {
      int theLevel = getLevel(symbolCode);
      int theRowIndex = getRowIndex(symbolCode);
      byte theSizeCode = getSizeCode(symbolCode);
      // No overlay for row 10, sized symbols, or levels 10 and up, which includes the 15 stored
      // for -1; ' ' stands for no glyph.
      if(theRowIndex == 10 || theSizeCode == 16 || theSizeCode == 17 || theSizeCode == 18 || theSizeCode == 19 || theLevel >= 10) {
         return ' ';
      } else {
         boolean lowDpiVm = AppState.isLowDpiVm();
         if(isPlainStyle(symbolCode)) {
            lowDpiVm = false;
         }

         FontStyle theFontStyle = FontStyle.of(isGhosted(symbolCode), lowDpiVm);
         // The row is the style ordinal and the column the level from bits 0 to 3.
         return sizeIcons.charAt(theFontStyle.ordinal(), theLevel);
      }
   }

   private static char resolveSized(int level, FontSize fontSize, FontStyle fontStyle) {
      // Rows come in blocks of four per style, e.g. GHOSTED (1) with MEDIUM (2) is row 1*4 + 2 =
      // 6.
      int theRow = fontStyle.ordinal() * FontStyle.values().length + fontSize.ordinal();
      char theIndex = toIconIndex(level);
      if(theIndex == 7) {
         theIndex = 4;
      }

      // Indexes 6 and 8, from levels 10 and 11, give no glyph.
      return theIndex >= 6?' ':pointIcons.charAt(theRow, theIndex);
   }

   public static char resolveRegular(int level, FontStyle fontStyle) {
      char theIconIndex = toIconIndex(level);
      return majorIcons.charAt(fontStyle.ordinal(), theIconIndex);
   }

   public static char resolveMarker(int level, FontStyle fontStyle) {
      char theIconIndex = toIconIndex(level);
      if(theIconIndex == 7) {
         theIconIndex = 4;
      }

      return minorIcons.charAt(fontStyle.ordinal(), theIconIndex);
   }

   private static char toIconIndex(int level) {
      // Levels 1 to 4 map to 0 to 3, 5 to 7, 10 to 6 and 11 to 8; any other level maps to 5.
      char iconIndex = 5;
      switch(level) {
      case 1:
         iconIndex = 0;
         break;
      case 2:
         iconIndex = 1;
         break;
      case 3:
         iconIndex = 2;
         break;
      case 4:
         iconIndex = 3;
         break;
      case 5:
         iconIndex = 7;
         break;
      case 10:
         iconIndex = 6;
         break;
      case 11:
         iconIndex = 8;
      }

      return iconIndex;
   }

   @Override
   public boolean draw(char symbolCode, graphics.DrawingCanvas c, int x, int y) {
      char onTop_ = this.resolveChar(symbolCode);
      // Char 32, a space, means no glyph; the result is true if any draw call returned true.
      boolean onTop = onTop_ != 32 && this.glyphs.draw(onTop_, c, x, y);
      char sec_ = this.resolveSecondary(symbolCode);
      if(sec_ != 32) {
         // The overlay is centered horizontally and shifted down by the same offset, and one
         // taller than wide is raised by half the excess minus 1. Example: a primary 20 wide and
         // an overlay 10 wide and 14 high give offset 5 and shift 1, so it is drawn at (x + 5, y +
         // 4).
         int offset = (this.glyphs.getWidth(onTop_) - this.glyphs.getWidth(sec_)) / 2;
         int levelShift = this.glyphs.getHeight(sec_) > this.glyphs.getWidth(sec_)?MathUtil.divide(this.glyphs.getHeight(sec_) - this.glyphs.getWidth(sec_), 2) - 1:0;
         onTop |= this.glyphs.draw(sec_, c, x + offset, y + offset - levelShift);
      }

      return onTop;
   }

   private static final TextGrid majorIcons;
   private static final TextGrid minorIcons;
   private static final TextGrid sizeIcons;
   private static final TextGrid pointIcons;

   static {
      majorIcons = (new ItemListBuilder(9)).addItem(new graphics.GlyphRun(new graphics.GlyphSet[]{AppState.createItem(2130838393, 8), AppState.createItem(2130838219, 1)})).addItem(new graphics.GlyphRun(new graphics.GlyphSet[]{AppState.createItem(2130838395, 8), AppState.createItem(2130838221, 1)})).addItem(new graphics.GlyphRun(new graphics.GlyphSet[]{AppState.createItem(2130838394, 8), AppState.createItem(2130838220, 1)})).addItem(new graphics.GlyphRun(new graphics.GlyphSet[]{AppState.createItem(2130838396, 8), AppState.createItem(2130838222, 1)})).build();
      minorIcons = (new ItemListBuilder(7)).addItem(new graphics.GlyphRun(new graphics.GlyphSet[]{AppState.createItem(2130838393, 8), AppState.createItem(2130838219, 1)})).addItem(new graphics.GlyphRun(new graphics.GlyphSet[]{AppState.createItem(2130838393, 8), AppState.createItem(2130838219, 1)})).addItem(new graphics.GlyphRun(new graphics.GlyphSet[]{AppState.createItem(2130838393, 8), AppState.createItem(2130838219, 1)})).addItem(new graphics.GlyphRun(new graphics.GlyphSet[]{AppState.createItem(2130838393, 8), AppState.createItem(2130838219, 1)})).build();
      sizeIcons = (new ItemListBuilder(10)).addCount(2130838147).addCount(2130838149).addCount(2130838148).addCount(2130838150).build();
      pointIcons = (new ItemListBuilder(6)).addCount(2130838413).addCount(2130838411).addCount(2130838409).addCount(2130838407).addCount(2130838405).addCount(2130838403).addCount(2130838401).addCount(2130838399).addCount(2130838414).addCount(2130838412).addCount(2130838410).addCount(2130838408).addCount(2130838406).addCount(2130838404).addCount(2130838402).addCount(2130838400).build();
   }

   @Override
   public boolean hasGlyph(char symbolCode) {
      return this.glyphs.hasGlyph(this.resolveChar(symbolCode));
   }

   @Override
   public graphics.Glyph getGlyph(char symbolCode) {
      // The copy receives the full drawing, overlay included, while the width and height methods
      // report the primary glyph only.
      graphics.Glyph newGlyph = graphics.GlyphFactory.copyOf(this.glyphs.getGlyph(this.resolveChar(symbolCode)));
      this.draw(symbolCode, newGlyph.getCanvas(), 0, 0);
      return newGlyph;
   }

   @Override
   public int getWidth(char symbolCode) {
      return this.glyphs.getWidth(this.resolveChar(symbolCode));
   }

   @Override
   public int getHeight(char symbolCode) {
      return this.glyphs.getHeight(this.resolveChar(symbolCode));
   }

   @Override
   public int getAdvance(char symbolCode) {
      return this.glyphs.getAdvance(this.resolveChar(symbolCode));
   }

   @Override
   public MemoryUsage getMetrics() {
      return this.glyphs.getMetrics();
   }

   @Override
   public String getCharacters() {
      return this.glyphs.getCharacters();
   }

   public SymbolFont() {
      // Joins the grids in a fixed order: major, minor, size and point icons.
      this.glyphs = new graphics.GlyphRun(new graphics.GlyphSet[]{majorIcons, minorIcons, sizeIcons, pointIcons});
   }
}
