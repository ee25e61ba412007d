package app.cards;

/**
 * Next step after an answer is given.
 */
enum NextStep {
  /**
   * Chosen by resolveNextStep; AltPhonesDialog outranks FollowupQuestion, which outranks
   * EndofQuestion.
   */
  EndofQuestion,
  FollowupQuestion,
  AltPhonesDialog;
}
