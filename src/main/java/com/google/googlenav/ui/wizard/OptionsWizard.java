package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.android.PhotoPickerDialog;
import com.google.googlenav.ui.view.android.CroppingPhotoPickerDialog;
import input.DialogResult;
import input.TouchEvent;

/**
 * Wizard showing a picker dialog and passing the picked data to a listener.
 */
public class OptionsWizard extends BaseWizard {
  /** Receives the picked data. */
  private PhotoPickerCallback listener;
  /** Kind of picker dialog; 0 selects the default dialog. */
  private int type;

  public OptionsWizard(WizardManager host) {
    super(host);
  }

  /**
   * Shows the picker. Data picked at the end is sent to the
   * specified listener.
   *
   * @param type
   *          kind of picker dialog.
   * @param listener
   *          callback once data has been chosen.
   */
  public void setup(int type, PhotoPickerCallback listener) {
    this.listener = listener;
    this.type = type;
    show();
  }

  private boolean isDefaultType() {
    return this.type == 0;
  }

  @Override
  protected void onShowStep() {
    // Type 0 gives the default PhotoPickerDialog; any other type goes to CroppingPhotoPickerDialog along
    // with the type.
    if (!isDefaultType()) {
      currentDialog = new CroppingPhotoPickerDialog(this, type);
    } else {
      currentDialog = new PhotoPickerDialog(this);
    }
    currentDialog.show();
  }

  @Override
  protected void onDismiss() {
    // The listener hears onDismiss and is then dropped, so a picked result gets onResult followed
    // by onDismiss.
    super.onDismiss();
    if (listener != null) {
      listener.onDismiss();
    }
    this.listener = null;
  }

  @Override
  public void reopen() {
    // Copied first, because closeWizard runs onDismiss, which clears the listener.
    int type = this.type;
    PhotoPickerCallback listener = this.listener;
    closeWizard();
    setup(type, listener);
  }

  // ================= Navigator Interface ================
  @Override
  public int handleBackKey(TouchEvent command) {
    // Every command and dialog result returns mode 4.
    return 4;
  }

  @Override
  public int handleTouch(DialogResult result) {
    return 4;
  }

  @Override
  public void reset() {
    closeWizard();
  }

  // ==========================================================

  /**
   * Passes the picked data to the listener and closes the wizard.
   *
   * @param rd the picked data
   */
  public void notifyResult(RawData rd) {
    this.listener.onResult(rd);
    closeWizard();
  }

  /**
   * React to user clicking one of the options.
   *
   * @param where
   *          the option selected by user
   */
  public void handleSelection(String where) {
    // The wizard closes first; a null target only closes it.
    reset();
    if (where != null) {
      host.getMapController().open(where);
    }
  }
}
