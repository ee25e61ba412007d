/*
 * Handles the result of the image content picker started by PhotoPickerDialog. On success it turns
 * the returned URI into a file path by querying the media DATA column through the ContentResolver.
 * It then reports a JPEG RawData for that path to the wizard callback. Missing data, a null cursor
 * or no path report a failure message through handleSelection, while a cancel reports null.
 */
package com.google.googlenav.ui.view.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.ActivityResultCallback;
import com.google.googlenav.ui.wizard.RawData;

class GalleryResultHandler implements ActivityResultCallback {
  final PhotoPickerDialog dialog;
  private final ContentResolver resolver;

  GalleryResultHandler(PhotoPickerDialog dialog,
                       ContentResolver resolver) {
    this.dialog = dialog;
    this.resolver = resolver;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      if (data == null) {
        reportResult(true);
      } else {
        Uri imageUri = data.getData();
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        // Queries only the DATA column, with no selection, arguments or sort order.
        Cursor cursor = resolver.query(imageUri, filePathColumn, null, null, null);
        if (cursor == null) {
          reportResult(true);
        } else {
          String filePath = null;
          try {
            // An empty cursor leaves filePath null, which is reported as a failure.
            if (cursor.moveToFirst()) {
              int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
              filePath = cursor.getString(columnIndex);
            }
          } finally {
            // Closed in finally so the cursor is released even when getColumnIndexOrThrow throws.
            cursor.close();
          }
          if (filePath == null) {
            reportResult(true);
          } else {
            // The MIME type is fixed at image/jpeg whatever the picker actually returned.
            dialog.callback.notifyResult(
                new RawData(null, "image/jpeg", filePath));
          }
        }
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {
      // Any result code other than OK or CANCELED reports nothing.
      reportResult(false);
    }
  }

  private void reportResult(boolean failure) {
    // A failure passes a localized message, while a cancel passes null, the same value
    // CameraResultHandler sends on its failure paths.
    String tooltip = failure
        ? StringResources.getString(1051)
        : null; 
    dialog.callback.handleSelection(tooltip);
  }

  @Override
  public int getRequestCode() {
    return 2;
  }
}
