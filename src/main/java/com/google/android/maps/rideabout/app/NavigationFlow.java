package com.google.android.maps.rideabout.app;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import offline.api.OfflineState;
import offline.api.OfflineStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Readies spoken guidance: starts the text-to-speech engine and checks that it speaks the
 * device's language, telling its listeners each state it reaches. Once the voice is ready, each
 * consumer handed to dispatch gets a player; consumers that come earlier wait for it.
 */
public class NavigationFlow implements TextToSpeech.OnInitListener {
  private final List listeners = new ArrayList();
  private final List waiting = new ArrayList();
  private Context context;
  private TextToSpeech tts;
  private OfflineState state = OfflineState.INITIAL;
  /** While hidden, states are reached but not reported. */
  private boolean visible = true;

  /** Starts the engine unless it is started already. */
  public synchronized void start(Context activity) {
    if (tts == null) {
      context = activity.getApplicationContext();
      tts = new TextToSpeech(context, this);
    }
  }

  public synchronized void start(Context activity, OfflineStateListener listener) {
    listeners.add(listener);
    start(activity);
  }

  @Override
  public synchronized void onInit(int status) {
    if (status != TextToSpeech.SUCCESS) {
      setState(OfflineState.ENGINE_INIT_ERROR);
    } else {
      checkLanguage();
    }
  }

  private void checkLanguage() {
    int language = tts.isLanguageAvailable(Locale.getDefault());
    if (language == TextToSpeech.LANG_MISSING_DATA) {
      setState(OfflineState.MISSING_DATA);
    } else if (language == TextToSpeech.LANG_NOT_SUPPORTED) {
      setState(OfflineState.LOCALE_NOT_SUPPORTED);
    } else {
      tts.setLanguage(Locale.getDefault());
      setState(OfflineState.OK);
      for (int i = 0; i < waiting.size(); i++) {
        ((VoicePlayerConsumer) waiting.get(i)).setVoicePlayer(
            new TextToSpeechVoicePlayer(context, tts));
      }
      waiting.clear();
    }
  }

  private void setState(OfflineState state) {
    this.state = state;
    if (visible) {
      // A copy, since a listener may dismiss the flow while it is told.
      List told = new ArrayList(listeners);
      for (int i = 0; i < told.size(); i++) {
        ((OfflineStateListener) told.get(i)).onStateChanged(state);
      }
    }
  }

  public synchronized OfflineState getState() {
    return state;
  }

  public synchronized boolean isVoiceEnabled() {
    return state == OfflineState.OK;
  }

  /** Gives the consumer a player now if the voice is ready, else once it is. */
  public synchronized void dispatch(VoicePlayerConsumer consumer) {
    if (state == OfflineState.OK) {
      consumer.setVoicePlayer(new TextToSpeechVoicePlayer(context, tts));
    } else {
      waiting.add(consumer);
    }
  }

  /** Stops telling the current listeners. */
  public synchronized void dismiss() {
    listeners.clear();
  }

  /** Checks the language again once the engine runs, e.g. after voice data was installed. */
  public synchronized void refresh() {
    if (tts != null && state != OfflineState.INITIAL
        && state != OfflineState.ENGINE_INIT_ERROR) {
      checkLanguage();
    }
  }

  public synchronized void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** Shuts the engine down and goes back to the initial state; waiting consumers are dropped. */
  public synchronized void reset() {
    if (tts != null) {
      tts.shutdown();
      tts = null;
    }
    waiting.clear();
    state = OfflineState.INITIAL;
  }

  /** Ends the flow: as reset, and no listener is told any more. */
  public synchronized void finish() {
    reset();
    listeners.clear();
  }
}
