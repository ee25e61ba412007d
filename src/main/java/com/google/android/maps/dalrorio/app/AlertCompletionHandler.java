/*
 * Listens for the end of a played alert prompt and checks that it is the prompt its pending alert
 * is waiting on. It then tells the alert controller that speech is done and runs the alert's
 * action callback, if there is one.
 */
package com.google.android.maps.dalrorio.app;

import app.speech.messages.Prompt;
import app.speech.messages.PromptListener;

import com.google.googlenav.common.BuildInfo;

import util.Logger;

class AlertCompletionHandler implements PromptListener {
  final PendingAlert owner;

  AlertCompletionHandler(PendingAlert owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete(Prompt completion) {
    if (completion != owner.completion) {
      String problem = "Expected completion of: " + owner.completion +
          " but was: " + completion;
      Logger.warn("AlertController", problem);
      if (BuildInfo.isDebugBuild()) {
        throw new RuntimeException(problem);
      }
    }
    owner.owner.onSpeechDoneLocked();
    if (owner.listener != null) {
      owner.listener.onAction();
    }
  }
}
