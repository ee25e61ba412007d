/*
 * Draws a square color swatch in place of the text it spans, instead of drawing that text. The
 * swatch is filled with the route's color, or outlined in black when that color is -1.
 * TransitItem.setPlaceholderText places it over a placeholder word, so getSize makes that whole
 * word take exactly swatchSize pixels of width.
 */
package app.cards;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;

import com.google.googlenav.TransitRoute;

class ColorSwatchSpan extends ReplacementSpan implements LineHeightSpan {
    private final TransitRoute info;
    private final int swatchSize;
    private final boolean outlined;

    /**
     * One rect shared by every instance and reset before each drawRect, so no rect is allocated
     * per draw.
     */
    private final static RectF sharedRect = new RectF();

    public ColorSwatchSpan(TransitRoute info, int swatchSize) {
        this.info = info;
        // A route color of -1 selects the outlined style, which draws in black instead of filling
        // with the route color.
        this.outlined = info.getColor() == -1;
        this.swatchSize = swatchSize;
    }

    /**
     * Leaves the font metrics as they are, so the swatch never changes the line height.
     */
    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanStartV, int lineHeight,
            Paint.FontMetricsInt fontMetrics) {
    }

    private void drawSwatch(Canvas canvas, float x, int top, int y, int bottom, Paint paint) {
        Paint.Style style = paint.getStyle();
        if (outlined) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF000000);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(info.getColor());
        }
        // Centers the square vertically in the line; with top 0, bottom 39 and swatchSize 20, the
        // indent is (40 - 20) / 2 = 10, so the rect runs from 10 to 29.
        int lineIndent = ((bottom - top + 1) - swatchSize) / 2;
        sharedRect.set(x, top + lineIndent, x + swatchSize, bottom - lineIndent);
        canvas.drawRect(sharedRect, paint);
        // Puts back the style the caller's paint had; draw puts back the color.
        paint.setStyle(style);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        // Saved because drawSwatch overwrites the paint color.
        int prevColor = paint.getColor();
        drawSwatch(canvas, x, top, y, bottom, paint);
        paint.setColor(prevColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt paintFm) {
        // Reports width only and leaves paintFm untouched, in line with chooseHeight.
        return this.swatchSize;
    }
}
