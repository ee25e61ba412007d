/*
 * Tracks one synthesis request of a PromptQueue: the file assigned to it and a callback fired at
 * most once, with a prompt or with null on cancel. Cancelling returns the file name to the queue's
 * free pool while holding the shared state lock.
 */
package app.speech.messages;

import java.io.File;

class PendingPlay {
  final PromptQueue owner;
  private final Utterance request;
  private ResultCallback callback;
  private File file;
  private String fileName;

  public PendingPlay(PromptQueue owner, Utterance request, ResultCallback callback) {
    this.owner = owner;
    this.request = request;
    this.callback = callback;
  }

  /**
   * Cancels this request and returns its file name to the pool.
   */
  public void cancel() {
    // The callback gets null first; clearing fileName afterwards means a second cancel adds no
    // duplicate name to the pool.
    complete(null);
    synchronized (this.owner.state) {
      if (fileName != null) {
        this.owner.state.readyFiles.add(fileName);
        this.fileName = null;
      }
    }
  }

  public String getFileName() {
    return this.fileName;
  }

  public void setFile(String fileName, File file) {
    this.fileName = fileName;
    this.file = file;
  }

  public String getRequestId() {
    return this.request.getText();
  }

  public AlertPrompt createPrompt() {
    AlertPrompt result;
    // An unplayable file cancels the request, so the callback receives null and the name is
    // recycled.
    if (!PromptQueue.isPlayableSpeechFile(this.file)) {
      result = null;
      this.cancel();
    } else {
      result = new AlertPrompt(this.owner.context, this.fileName, this.file, this.owner.handler);
    }
    return result;
  }

  public void complete(Prompt prompt) {
    if (callback != null) {
      callback.onResult(request, prompt);
      callback = null;
    }
  }
}
