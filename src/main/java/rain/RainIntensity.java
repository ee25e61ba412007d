package rain;

/**
 * How hard it rains: the number of drops on screen.
 */
public enum RainIntensity {
  RAIN_LIGHT(40),
  RAIN_NORMAL(100),
  RAIN_HEAVY(200);

  final int drops;

  RainIntensity(int drops) {
    this.drops = drops;
  }
}
