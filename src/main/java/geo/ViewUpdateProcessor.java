package geo;

/** Puts a layer's glyphs onto the map tiles as the map updates them. */
public interface ViewUpdateProcessor {

  /** Takes in changes to the layer's items before a round of updates. */
  void reset();

  /**
   * Gives the tile of upinfo the layer's glyph for it; direct reads the
   * cache without waiting for pending loads. True if the glyph changed.
   */
  boolean process(ViewUpdate upinfo, boolean direct);

  /** Writes out pending changes once a round of updates is done. */
  void flush();

  /** True if the processor can put glyphs onto tiles now. */
  boolean canApply();
}
