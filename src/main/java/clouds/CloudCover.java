package clouds;

/**
 * How much of the sky the clouds cover: light clouds, heavy clouds, or light clouds mixed with
 * heavy ones.
 */
public enum CloudCover {
  CLOUD_LIGHT,
  CLOUD_HEAVY,
  CLOUD_CHANCE_HEAVY
}
