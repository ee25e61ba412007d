package com.google.android.maps.dalrorio.app;

import app.speech.messages.AlertListBuilder;
import app.speech.messages.Prompt;
import app.speech.messages.ResultCallback;
import app.speech.messages.Utterance;
import directions2.NavigationStep;

class PendingAlert implements ResultCallback {
  private final Utterance request;
  final AlertController owner;
  final ActionCallback listener;
 
  Prompt completion;
  Runnable timeout;

  public PendingAlert(AlertController owner, Utterance request, ActionCallback listener) {
      this.owner = owner;
      this.request = request;
      this.listener = listener;
  }
 
  /**
   * Returns true whenever the two alerts can't be compared: a null alert, a missing step, or mode
   * 2. Otherwise alerts differ when their mode (the announcement type), the announced step's text
   * or the step's place differ.
   */
  public boolean differsFrom(PendingAlert that) {
    if (that == null) {
      return true;
    }
    NavigationStep thisStep = this.request.getCategory();
    NavigationStep thatStep = that.request.getCategory();
    if ((thisStep == null) || (thatStep == null)) {
      return true;
    }
    if (thisStep.getType() == 2) {
      return true;
    }
    if (thisStep.getType() != thatStep.getType()) {
      return true;
    }
    if (!thisStep.getStep().getStyledText().toString().equals(
        thatStep.getStep().getStyledText().toString())) {
      return true;
    }
    return !thisStep.getStep().getLocation().equals(thatStep.getStep().getLocation());
  }

  /** Completes the pending speech if the alert system is not waiting for more text. */
  synchronized void proceed() {
    if (prepareCompletion(false)) {
      finish();
    } else {
      postTimeout();
    }
  }

  /** Completes the pending speech regardless of whether the alert system is waiting. */
  final void forceComplete() {
    prepareCompletion(true);
    finish();
  }

  private synchronized void postTimeout() {
    timeout = new PendingAlertTimeout(this);
    owner.handler.postDelayed(timeout, 2000L);
  }

  /** Cancels the pending speech. */
  void cancelPending() {
    if (completion != null) {
      completion.cancel();
    }
    if (owner.routeAlertSource.isFocused()) {
      owner.routeAlertSource.release();
    }
  }

  /** Reactivates the pending speech if it is currently blocking alerts. */
  void restorePending() {
    if (completion != null) {
      if (completion.isBlocking()) {
        if (!owner.routeAlertSource.isFocused()) {
          owner.routeAlertSource.refresh();
        }
      }
      completion.release();
    }
  }

  /** Tries to build the speech, returning false if lookup is deferred. */
  boolean prepareCompletion(boolean force) {
    if (completion != null) {
      return true;
    }
    if (!force && (timeout != null)) {
      return false;
    }
    AlertListBuilder prompts = new AlertListBuilder();
    if (owner.isVibrating()) {
      prompts.add(owner.notificationAlert.createPrompt(request));
    }
    if (owner.isAudioAudible()) {
      AggregateStats.increment("a");
      Prompt speech = null;
      if ((owner.voiceOutput != null) && (owner.localeSupported)) {
        speech = owner.voiceOutput.createPrompt(request);
        // A non-forced miss starts an async lookup with this as callback; onResult later forces
        // completion.
        if ((speech == null) && !force) {
          owner.voiceOutput.speak(request, this);
          return false;
        }
      }
      if ((speech == null) && (owner.fallbackVoiceOutput != null)) {
        AggregateStats.increment("f");
        speech = owner.fallbackVoiceOutput.createPrompt(request);
      }
      if (speech == null) {
        AggregateStats.increment("y");
        speech = owner.mapAlertSink.createPrompt(request);
      }
      if ((speech == null) || (owner.suppressed)) {
        AggregateStats.increment("c");
        prompts.add(owner.vibrationAlert.createPrompt(request));
      }
      prompts.add(speech);
    }
    completion = prompts.build();
    return true;
  }

  /**
   * A null completion reports done at once. A blocking one pauses route alerts before it plays.
   */
  private void finish() {
    if (completion == null) {
      owner.onSpeechDoneLocked();
    } else {
      if (completion.isBlocking()) {
        if (!owner.routeAlertSource.isFocused()) {
          owner.routeAlertSource.refresh();
        }
      }
      completion.play(new AlertCompletionHandler(this));
    }
  }
  
  @Override
  public synchronized void onResult(Utterance query, Prompt allocated) {
    // Acts only while a timeout is pending, so a result after the timeout fired doesn't complete
    // the alert twice.
    if (timeout != null) {
      owner.handler.removeCallbacks(timeout);
      timeout = null;
      forceComplete();
    }
  }
}
