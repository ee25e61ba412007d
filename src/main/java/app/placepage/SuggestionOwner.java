package app.placepage;

/**
 * Where a suggestion was shown: the screen's ui id, the suggestion's index in the list (-1 when
 * it has none) and the server's user parameter (null when it has none). Read when the suggestion's
 * url query is built.
 */
public class SuggestionOwner {
  private final int index;
  private final String uiId;
  private final String userParam;

  public SuggestionOwner(int index, String uiId, String userParam) {
    this.index = index;
    this.uiId = uiId;
    this.userParam = userParam;
  }

  public int getIndex() {
    return index;
  }

  public String getUiId() {
    return uiId;
  }

  public String getUserParam() {
    return userParam;
  }
}
