package precipitation;

/**
 * How hard it snows: the number of flakes on screen.
 */
public enum SnowIntensity {
  SNOW_LIGHT(30),
  SNOW_HEAVY(80);

  final int flakes;

  SnowIntensity(int flakes) {
    this.flakes = flakes;
  }
}
