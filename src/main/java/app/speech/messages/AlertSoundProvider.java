/*
 * Turns an utterance into a bundled sound effect rather than speech: createPrompt passes the
 * utterance's kind to createSound, which loads a raw resource through MediaPlayerAlert. The
 * Handler is created in the constructor and is bound to the constructing thread's Looper, so
 * completion work for every sound from this provider runs on that thread.
 */
package app.speech.messages;

import android.content.Context;
import android.os.Handler;
import com.google.android.apps.mapt.R;

/**
 * Implementation of {@link PromptFactory} using the android sound playback APIs.
 * 
 */
public class AlertSoundProvider implements PromptFactory {
  private final Context context;
  private final Handler handler;

  public AlertSoundProvider(Context context) {
    this.context = context;
    this.handler = new Handler();
  }

  @Override
  public Prompt createPrompt(Utterance utterance) {
    return createSound(context, utterance.getKind(), handler);
  }

  @Override
  public void initialize() {
    // Nothing
  }

  @Override
  public void close() {
    // Nothing
  }

  /**
   * Only kinds 0, 1 and 4 have a sound. Any other kind, or a resource that fails to load, yields
   * null.
   */
  public static Prompt createSound(Context context, int kind, Handler handler) {
    Prompt alert;
    switch (kind) {
      case 0:
        alert = MediaPlayerAlert.createFromResource(context, R.raw.navheadsupalert, handler);
        break;
      case 1:
        alert = MediaPlayerAlert.createFromResource(context, R.raw.navheadsup, handler);
        break;
      case 4:
        alert = MediaPlayerAlert.createFromResource(context, R.raw.navbeep, handler);
        break;
      default:
        alert = null;
    }

    return alert;
  }

}
