/*
 * Forwards the picker's Done and Cancel actions to the controller's callback; Done passes the list
 * returned by enableFirstAudience.
 */
package com.google.googlenav.ui.wizard;

class AudienceActions {
  final AudienceController controller;

  AudienceActions(AudienceController controller) {
    this.controller = controller;
  }

  public void onDone() {
    controller.callback.onFriendsSelected(controller.pickerView.enableFirstAudience());
  }

  public void onCancel() {
    controller.callback.onCancelled();
  }
}
