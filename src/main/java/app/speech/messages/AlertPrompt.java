/*
 * Plays a synthesized speech file by creating a new media-player delegate on each play and
 * forwarding its completion through a PromptCompletionRelay, which clears the delegate before
 * notifying the listener. A missing or unplayable file completes at once. PromptCache reads the
 * name and then calls forget when the prompt leaves the cache.
 */
package app.speech.messages;

import android.content.Context;
import android.os.Handler;

import util.Logger;

import java.io.File;

/**
 * A prompt that plays a synthesized speech file.
 */
class AlertPrompt extends Prompt {

  public AlertPrompt(Context context, String name, File file, Handler handler) {
    this.context = context;
    this.name = name;
    this.file = file;
    this.handler = handler;
  }

  @Override
  public void play(PromptListener listener) {
    if (file == null) {
      Logger.log("AlertGenerator", "mFile=null");
      listener.onComplete(this);
    } else {
      this.delegate =
          MediaPlayerAlert
              .createFromFile(context, file, handler);
      if (this.delegate == null) {
        // The file cannot be played; report completion at once.
        listener.onComplete(this);
      } else {
        this.delegate.play(new PromptCompletionRelay(this, listener));
      }
      // Counted on every play that has a file, even when no delegate could be created.
      ++this.attempts;
    }
  }

  @Override
  public void cancel() {
    if (this.delegate != null) {
      this.delegate.cancel();
    }
  }

  @Override
  public void release() {
    if (this.delegate != null) {
      this.delegate.release();
    }
  }

  /**
   * After this, a later play completes silently and getName returns null, so the name already
   * returned to the pool is not handed out twice.
   */
  public void forget() {
    this.file = null;
    this.name = null;
  }

  public String getName() {
    return this.name;
  }

  private File file;
  private String name;
  private Context context;
  private final Handler handler;
  Prompt delegate;
  private int attempts;
}
