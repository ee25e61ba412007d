/*
 * Layout for a question's actions; FeedbackQuestion picks ROW when proto field 8 is 2 and COLUMN
 * otherwise.
 */
package app.listing.feedback;

public enum LayoutType {
  COLUMN,
  ROW,
}
