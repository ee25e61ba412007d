package clouds;

/**
 * How fast clouds and fog drift, in pixels per frame at scale 1.
 */
public enum WindSpeed {
  WIND_SLOW(0.5f),
  WIND_FAST(2f);

  final float pixelsPerFrame;

  WindSpeed(float pixelsPerFrame) {
    this.pixelsPerFrame = pixelsPerFrame;
  }

  public float getPixelsPerFrame() {
    return pixelsPerFrame;
  }
}
