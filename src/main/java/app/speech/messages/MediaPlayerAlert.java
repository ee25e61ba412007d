/*
 * Plays one prepared MediaPlayer sound as a Prompt. The factory methods load from a raw resource
 * or from a file and return null when loading fails. play registers a CompletionListener, which
 * posts a CompletionRunnable to the shared handler. That runnable calls stopAndNotify, which
 * releases the player and then reports completion. As a result each alert plays at most once, and
 * any later play call completes immediately.
 */
package app.speech.messages;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import log.Logger;

public class MediaPlayerAlert extends Prompt {
  /**
   * Package-visible so that CompletionListener can post the delayed completion work onto it.
   */
  final Handler handler;
  private MediaPlayer player;
  private Context context;
  private boolean muted;

  public static Prompt createFromResource(Context context, int resourceId, Handler handler) {
    MediaPlayerAlert result = null;
    AssetFileDescriptor afd = context.getResources().openRawResourceFd(resourceId);

    if (afd != null) {
      MediaPlayer mp = new MediaPlayer();
      mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

      try {
        // The descriptor is closed as soon as its data has been handed to the player, before
        // prepare. Any failure here is logged and the method returns null.
        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();
        mp.prepare();
        result = new MediaPlayerAlert(context, mp, handler);
      } catch (IllegalArgumentException e) {
        Logger.logException("Error loading sound file from resource", e);
      } catch (IllegalStateException e) {
        Logger.logException("Error loading sound file from resource", e);
      } catch (IOException e) {
        Logger.logException("Error loading sound file from resource", e);
      }
    }
    return result;
  }

  public static Prompt createFromFile(Context context, File file, Handler handler) {
    Prompt result;
    MediaPlayer player = null;
    FileInputStream fis = null;
    try {
      player = new MediaPlayer();
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      fis = new FileInputStream(file);
      player.setDataSource(fis.getFD());
      player.prepare();
      // The stream is closed only after prepare succeeds. On IOException the stream is closed and
      // the player released before null is returned.
      fis.close();
      result = new MediaPlayerAlert(context, player, handler);
    } catch (IOException e) {
      Logger.logException("Exception creating MediaAlert from file", e);
      result = null;
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException ignored) {
        }
      }
      if (player != null) {
        player.release();
      }
    }
    return result;
  }

  private MediaPlayerAlert(Context context, MediaPlayer player, Handler handler) {
    this.player = player;
    this.handler = handler;
    this.context = context;
    // Uses the same path as release: it clears muted and applies the starting volume.
    release();
  }

  @Override
  public synchronized void play(PromptListener callback) {
    if (player == null) {
      // the player was already released, so complete immediately
      callback.onComplete(this);
    } else {
      player.setOnCompletionListener(new CompletionListener(this, callback));
      applyVolume();
      player.start();
    }
  }

  @Override
  public void cancel() {
    // Sets the volume to zero instead of stopping playback. The sound keeps running silently, so
    // the completion listener still fires and the callback is still notified.
    muted = true;
    if (player != null) {
      silence();
    }
  }

  @Override
  public void release() {
    muted = false;
    if (player != null) {
      applyVolume();
    }
  }

  void stopAndNotify(PromptListener callback) {
    releasePlayer();
    if (callback != null) {
      callback.onComplete(this);
    }
  }

  /**
   * Requires a live player. After this, play completes at once through its null branch.
   */
  private synchronized void releasePlayer() {
    player.stop();
    player.release();
    player = null;
  }

  private void applyVolume() {
    // The value 0.6 applies only below Ice Cream Sandwich. From that API level on, volume is 0.95
    // while music is active over Bluetooth A2DP or a wired headset, and 1 otherwise.
    float volume = .6f;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

      if (manager.isMusicActive()
          && (manager.isBluetoothA2dpOn() || manager.isWiredHeadsetOn())) {
        volume = 0.95f;
      } else {
        volume = 1;
      }
    }
    player.setVolume(volume, volume);
  }

  private void silence() {
    player.setVolume(0, 0);
  }
}
