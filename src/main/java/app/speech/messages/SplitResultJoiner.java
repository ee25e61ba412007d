/*
 * Collects the prompts produced for a CombinedUtterance's two halves. It reports them once to the
 * original listener, as a first-then-second CompositeAlert keyed to the combined utterance.
 */
package app.speech.messages;

class SplitResultJoiner implements ResultCallback {
  private Prompt first;
  private Prompt second;

  private ResultCallback listener;

  private CombinedUtterance combined;

  public SplitResultJoiner(CombinedUtterance combined, ResultCallback listener) {
    this.combined = combined;
    this.listener = listener;
  }

  public void onResult(Utterance utterance, Prompt prompt) {
    // A null prompt reports null immediately. Because the listener is cleared after that report,
    // no later success is delivered, so the listener hears at most one result.
    if (prompt == null) {
      // skip the fancy bookkeeping and fail now
      notifyListener(null);
    }

    // Halves are matched by identity rather than by equals, because Utterance equality compares
    // text only and both halves may have the same words.
    if (utterance == combined.getFirst()) {
      first = prompt;
    } else if (utterance == combined.getSecond()) {
      second = prompt;
    }

    if (listener != null && first != null && second != null) {
      Prompt result = new CompositeAlert(new Prompt[] {first, second});
      notifyListener(result);
    }
  }

  private void notifyListener(Prompt result) {
    if (listener != null) {
      listener.onResult(combined, result);
      listener = null;
    }
  }

}
