package directions2;

/**
 * An alert the server attaches to a trip, read from the trip proto: a title and an optional text.
 */
public class RouteAlert {

  private final String title;

  /** Null when the alert has no text. */
  private final String text;

  public RouteAlert(String title, String text) {
    this.title = title;
    this.text = text;
  }

  public String getTitle() {
    return title;
  }
}
