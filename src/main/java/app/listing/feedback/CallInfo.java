package app.listing.feedback;

/**
 * The calls and other interactions recorded for one place, which the place's follow-up question
 * asks about.
 */
public class CallInfo {
  private final String docId;

  public CallInfo(String docId) {
    this.docId = docId;
  }

  /**
   * Forgets the place's recorded interactions, so no question asks about them again. Does nothing
   * while the database is not open.
   */
  public void reset() {
    InteractionDatabase database = InteractionDatabase.getInstance();
    if (database != null) {
      database.clearInteractions(docId);
    }
  }
}
