/*
 * Sink that splits each CombinedUtterance into its two halves, voices them through the delegate
 * and joins the results. All other utterances, as well as initialize and close, go straight to the
 * delegate.
 */
package app.speech.messages;

/**
 * Transforms {@link CombinedUtterance} objects into prompts for each individual utterance.
 * 
 *
 */
public class UtteranceSplitter implements UtteranceSink {
  private final UtteranceSink delegate;

  public UtteranceSplitter(UtteranceSink delegate) {
    this.delegate = delegate;
  }

  public void speak(Utterance utterance, ResultCallback listener) {
    if (utterance instanceof CombinedUtterance) {
      CombinedUtterance combined = (CombinedUtterance) utterance;
      // Both delegate calls share one joiner, so it can pair the two results and report the
      // combined utterance once.
      SplitResultJoiner joiner = new SplitResultJoiner(combined, listener);
      delegate.speak(combined.getFirst(), joiner);
      delegate.speak(combined.getSecond(), joiner);
    } else {
      delegate.speak(utterance, listener);
    }
  }

  @Override
  public Prompt createPrompt(Utterance utterance) {
    Prompt prompt;
    if (utterance instanceof CombinedUtterance) {
      CombinedUtterance combined = (CombinedUtterance) utterance;
      // Both halves are always requested. If either yields null the whole prompt is null;
      // otherwise the two form a first-then-second CompositeAlert.
      prompt = delegate.createPrompt(combined.getFirst());
      Prompt secondPrompt = delegate.createPrompt(combined.getSecond());
      if (prompt == null || secondPrompt == null) {
        prompt = null;
      } else {
        prompt = new CompositeAlert(new Prompt[] {prompt, secondPrompt});
      }
    } else {
      prompt = delegate.createPrompt(utterance);
    }
    return prompt;
  }

  public void initialize() {
    delegate.initialize();
  }

  public void close() {
    delegate.close();
  }

}
