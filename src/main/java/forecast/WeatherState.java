package forecast;

/**
 * The weather at one place: its condition, and the temperature and description shown with it.
 */
public class WeatherState {

  public WeatherCondition condition;
  public String temperature;
  public String description;
}
