/*
 * Both modes share one set of final fields. Each public constructor fills its own fields and
 * leaves the others null, and onViewClicked branches on whether dialog is null. In place edit mode
 * every view field is dereferenced, so that constructor needs all of them non-null.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.android.ViewClickHandler;

/**
 * Submit button: sends all checked options. Built for a place edit dialog, it sends the entered
 * text, then switches the dialog from the form to the save state.
 */
class SubmitClickListener extends ViewClickHandler {
  final MultiChoiceDialog owner;
  final PlaceEditDialog dialog;
  final EventHandler controller;
  final TextView phoneView;
  final TextView dialogTitle;
  final View formView;
  final Button submitButton;
  final Button cancelButton;
  final Button saveButton;
  final View rulesTextView;

  SubmitClickListener(MultiChoiceDialog multiChoiceDialog) {
    this(multiChoiceDialog, null, null, null, null, null, null, null, null, null);
  }

  SubmitClickListener(PlaceEditDialog dialog,
      EventHandler controller, TextView phoneView, TextView dialogTitle,
      View formView, Button submitButton, Button cancelButton,
      Button saveButton, View rulesTextView) {
    this(null, dialog, controller, phoneView, dialogTitle, formView, submitButton, cancelButton,
        saveButton, rulesTextView);
  }

  /**
   * A single assignment point, so every final field is set in both modes.
   */
  private SubmitClickListener(MultiChoiceDialog multiChoiceDialog, PlaceEditDialog dialog,
      EventHandler controller, TextView phoneView, TextView dialogTitle,
      View formView, Button submitButton, Button cancelButton,
      Button saveButton, View rulesTextView) {
    owner = multiChoiceDialog;
    this.dialog = dialog;
    this.controller = controller;
    this.phoneView = phoneView;
    this.dialogTitle = dialogTitle;
    this.formView = formView;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.rulesTextView = rulesTextView;
  }

  @Override
  public void onViewClicked(View group) {
    // dialog is null only in multi-choice mode, where owner is set.
    if (dialog == null) {
      owner.disableFirstAudience();
      return;
    }
    // Event 1705 goes out before any view changes, carrying a String snapshot of the phone field's
    // text.
    controller.handle(1705,
        0, phoneView.getText().toString());

    // Before Ice Cream Sandwich the title is the dialog's own title TextView; later versions set
    // the window title through setTitle.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      dialogTitle.setText(StringResources.getString(1061));
    } else {
      dialog.setTitle(StringResources.getString(1061));
    }

    // Hides the form and its buttons and shows the save button and rules text; nothing in this
    // class switches back.
    formView.setVisibility(View.GONE);
    submitButton.setVisibility(View.GONE);
    cancelButton.setVisibility(View.GONE);
    saveButton.setVisibility(View.VISIBLE);
    rulesTextView.setVisibility(View.VISIBLE);
  }
}
