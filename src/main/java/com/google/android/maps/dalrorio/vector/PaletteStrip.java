package com.google.android.maps.dalrorio.vector;

/**
 * A strip of vertices that draws using a texture data drawn from a
 * ColorPalette.  This allows objects to match colors shared with other
 * objects that support ColorPalette.
 *
 */
public class PaletteStrip {

  /** Vertices holding the palette texture coordinates. */
  private final TexCoordBuffer vertices;

  /** Reused for each palette lookup. */
  private final PaletteSlot slot;

  /** Used to map colors to slots and to hold the packed image. */
  private final ColorPalette palette;

  /**
   * Fetched from the palette and dropped whenever the GL context changes.
   */
  private BitmapLoader texture;

  /** Constructs a new PaletteStrip with the given information. */
  public PaletteStrip(int verticesPerStrip, ColorPalette palette) {
    this.vertices = new TexCoordBuffer(verticesPerStrip);
    // One slot is reused by every run; its values are read right after each assignment.
    this.slot = new PaletteSlot();
    this.palette = palette;
  }

  /** Adds a run of the given color to the strip. */
  public void addColorRun(int color, int runLength) {
    // Runs of zero or less are skipped and register no color.
    if (runLength > 0) {
      palette.assignPaletteSlot(color, slot);
      // If the palette is full, the run uses the coordinates left by the previous run, or 0, 0 on
      // the first.
      this.vertices.addSpan(slot.paletteX, slot.paletteY, runLength);
    }
  }

  public void render(GlRenderState renderState) {
    // A texture from another GL context is released before the palette is asked again.
    if ((texture != null) && (texture.getGl() != renderState.gl)) {
      releaseTexture();
    }
    // Uploads colors added since the last render into the shared texture.
    palette.ensureUpToDate(renderState);
    if (texture == null) {
      this.texture = palette.getTexture(renderState);
    }
    this.texture.bind(renderState.gl);
    // Only unpack texcoords.
    vertices.bindTexCoordPointer(renderState);
  }

  /**
   * Returns the number of vertices in this strip.
   */
  public int getCount() {
    return vertices.getCount();
  }

  /** Returns the bytes of the strip's uploaded coordinates. */
  public int getBufferSize() {
    return vertices.getBufferSize();
  }

  /** Returns an approximation of the strip's memory size. */
  public int getMemorySize() {
    // Owned vertices plus 24 bytes for this object.
    return vertices.getHeapSize() + 24;
  }

  /**
   * Removes any GL resources associated with this buffer.  This includes as
   * much as possible the buffers used, so that they can be recreated
   * when the GL resources are recreated.
   */
  public void destroy(GlRenderState renderState) {
    this.vertices.destroy(renderState);
    releaseTexture();
  }

  /** Invalidates the vbo buffers so that they may be rebuilt when memory resources have been recreated. */
  public void invalidate(GlRenderState renderState) {
    // Both invalidate and destroy drop the texture, so the next render fetches it again.
    this.vertices.release(renderState);
    releaseTexture();
  }

  private void releaseTexture() {
    if (texture != null) {
      texture.release();
      texture = null;
    }
  }
}
