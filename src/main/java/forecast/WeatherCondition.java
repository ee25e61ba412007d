package forecast;

/**
 * The kinds of weather that the weather renderer shows.
 */
public enum WeatherCondition {
  UNDEFINED,
  SUNNY,
  CLEAR_DAY,
  CLEAR_NIGHT,
  CLEAR,
  WINDY,
  PARTLY_CLOUDY,
  FOG,
  MIST,
  CLOUDY,
  CHANCE_SNOW,
  ICY_SLEET,
  SNOW,
  FLURRIES,
  SNOW_RAIN,
  CHANCE_RAIN,
  RAIN,
  RAIN_DAY,
  RAIN_NIGHT,
  HEAVY_RAIN,
  CHANCE_STORM,
  THUNDERSTORM
}
