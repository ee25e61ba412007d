package clouds;

/**
 * How often lightning flashes, as the chance of a flash in one frame.
 */
public enum LightningFrequency {
  LIGHTNING_RARE(0.002f),
  LIGHTNING_FREQUENT(0.01f);

  final float chancePerFrame;

  LightningFrequency(float chancePerFrame) {
    this.chancePerFrame = chancePerFrame;
  }
}
