/*
 * Receives OptionsWizard's picked data, or notice that the picker was dismissed.
 */
package com.google.googlenav.ui.wizard;

public interface PhotoPickerCallback {
  void onDismiss();
  void onResult(RawData rd);
}
