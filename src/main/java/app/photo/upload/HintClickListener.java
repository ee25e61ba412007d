/*
 * Handles the hint's go button: starts the action for the hint's place by id and logs the click.
 */
package app.photo.upload;

import log.UserEventReporter;

import android.view.View;

class HintClickListener implements View.OnClickListener {
  final PhotoHintView owner;
  HintClickListener(PhotoHintView owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View v) {
    owner.navigator.onAction(owner.user.getId(), null);
    UserEventReporter.logEventWithTag(5, "g");
  }
}
