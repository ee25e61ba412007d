package app.cards;

/**
 * What one button row of a {@link DialogCard} shows and does: its text, content description and
 * icon, whether it can be tapped, and the action it sends.
 */
class DialogSpec {
  final CharSequence text;
  final String description;
  final char icon;
  final boolean enabled;
  final int actionType;
  final int actionParam;

  /**
   * @param card the card whose row this describes
   */
  DialogSpec(DialogCard card, CharSequence text, String description, char icon, boolean enabled,
      int actionType, int actionParam) {
    this.text = text;
    this.description = description;
    this.icon = icon;
    this.enabled = enabled;
    this.actionType = actionType;
    this.actionParam = actionParam;
  }
}
