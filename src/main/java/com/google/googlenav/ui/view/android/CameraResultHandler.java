/*
 * Handles the camera activity result for a known output file path. On success it makes sure the
 * file has content. If the camera left the file missing or empty, it copies from the returned
 * Intent's URI through StreamCopier and ImageStreamOpener. It then passes a JPEG RawData for that
 * path to the wizard callback. A cancel, missing Intent data or a failed copy instead calls
 * handleSelection with null.
 */
package com.google.googlenav.ui.view.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import com.google.googlenav.android.ActivityResultCallback;
import com.google.googlenav.ui.wizard.RawData;
import log.Logger;
import streams.StreamCopier;

import java.io.File;
import java.io.IOException;

class CameraResultHandler implements ActivityResultCallback {
  final PhotoPickerDialog dialog;
  /**
   * Package-visible so ImageStreamOpener can open the returned URI through it.
   */
  final ContentResolver resolver;
  private final String filePath;

  public CameraResultHandler(PhotoPickerDialog dialog, String filePath,
                      ContentResolver resolver) {
    this.dialog = dialog;
    this.filePath = filePath;
    this.resolver = resolver;
  }

  private void copyToFile(Uri inputUri, File outputFile)
      throws IOException {
    StreamCopier.copy(new ImageStreamOpener(this, inputUri),
        outputFile);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      File file = new File(filePath);
      try {
        // No copy is made when the camera already wrote to the output path; only a missing or
        // zero-length file falls back to the Intent's data URI.
        if (!file.exists() || file.length() == 0) {
          if (data == null) {
            dialog.callback.handleSelection((String) null);
            return;
          }
          copyToFile(data.getData(), file);
        }
      } catch (IOException e) {
        Logger.log("MAPS", e);
        dialog.callback.handleSelection((String) null);
        return;
      }
      dialog.callback.notifyResult(new RawData(null, "image/jpeg", filePath));
    } else if (resultCode == Activity.RESULT_CANCELED) {
      dialog.callback.handleSelection((String) null);
    }
  }

  @Override
  public int getRequestCode() {
    return 2;
  }
}
