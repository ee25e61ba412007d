package app.speech.messages;

/**
 * Relays completion of an {@link AlertPrompt}'s delegate to the
 * {@link PromptListener} of the {@link AlertPrompt}.
 */
class PromptCompletionRelay implements PromptListener {
  final AlertPrompt owner;
  final PromptListener listener;

  PromptCompletionRelay(AlertPrompt owner, PromptListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onComplete(Prompt p) {
    this.owner.delegate = null;
    this.listener.onComplete(this.owner);
  }

}
