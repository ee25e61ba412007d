/*
 * Turns the result of an image-pick activity into JPEG RawData for the host dialog's wizard. An OK
 * result is read from one of three sources: the returned content URI, a Bitmap under the "data"
 * extra, or the temp photo file at CroppingPhotoPickerDialog.TEMP_PHOTO_PATH when the intent
 * carries neither. A cancel, or a failure while reading, calls handleSelection(null) on the wizard
 * instead; other result codes do nothing.
 */
package com.google.googlenav.ui.view.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.google.googlenav.android.ActivityResultCallback;
import com.google.googlenav.ui.wizard.RawData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import log.BitmapDecoder;

/**
 * Handler for the result of an intent to pick an image.
 */
class ImagePickResultHandler implements ActivityResultCallback {

  final CroppingPhotoPickerDialog host;

  ImagePickResultHandler(CroppingPhotoPickerDialog host) {
    this.host = host;
  }

  @Override
  public int getRequestCode() {
    return 2;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      byte[] bytes;
      if (data != null && (data.getExtras() != null || data.getData() != null)) {
        if (data.getData() != null) {
          // The image file was returned
          try {
            // Sources under 500000 bytes are copied whole; larger ones go to
            // BitmapDecoder.readScaledStream with that limit, e.g. 120000 bytes is copied as is
            // and 800000 is read scaled.
            int size =
                BitmapDecoder.getStreamSize(host.contentResolver.openInputStream(data.getData()));

            if (size < 500000) {
              ParcelFileDescriptor pfd =
                  host.contentResolver.openFileDescriptor(data.getData(), "r");
              try {
                // The buffer is sized from the descriptor's stat size, then filled through a fresh
                // stream.
                bytes = new byte[(int) pfd.getStatSize()];
              } finally {
                pfd.close();
              }

              InputStream is = host.contentResolver.openInputStream(data.getData());
              try {
                int off = 0;
                int n;
                // Stops when the buffer is full or read returns 0 or -1, so a stream shorter than
                // the stat size leaves the remaining bytes zero.
                while (off < bytes.length && (n = is.read(bytes, off, bytes.length - off)) > 0) {
                  off += n;
                }
              } finally {
                is.close();
              }
            } else {
              InputStream is = host.contentResolver.openInputStream(data.getData());
              try {
                bytes = BitmapDecoder.readScaledStream(is, size, 500000);
              } finally {
                is.close();
              }
            }
          } catch (Exception e) {
            // Any failure while reading the URI closes the wizard without a result.
            host.wizard.handleSelection((String) null);
            return;
          }
        } else {
          // Only a Bitmap under the "data" extra is handled; if it is absent, null bytes are still
          // passed on as the result.
          Object obj = data.getExtras().getParcelable("data");
          Bitmap bitmap = (Bitmap) obj;
          if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 90 JPEG, matching the image/jpeg type given to RawData.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

            // Use the JPEG-compressed bitmap bytes.
            bytes = baos.toByteArray();
          } else {
            bytes = null;
          }
        }
      } else {
        // Read the temp file.
        try {
          // Same 500000-byte split as the URI branch, applied to the temp file.
          int size = BitmapDecoder.getFileSize(CroppingPhotoPickerDialog.TEMP_PHOTO_PATH);

          if (size < 500000) {
            File file = new File(CroppingPhotoPickerDialog.TEMP_PHOTO_PATH);

            bytes = new byte[(int) file.length()];

            InputStream is = new FileInputStream(file);
            try {
              is.read(bytes);
            } finally {
              is.close();
            }
          } else {
            bytes =
                BitmapDecoder
                    .readScaledFile(CroppingPhotoPickerDialog.TEMP_PHOTO_PATH, size, 
                       500000);
          }
        } catch (IOException e) {
          // Only IOException is caught here; other exceptions from this branch propagate.
          host.wizard.handleSelection((String) null);
          return;
        }
      }

      // The temp photo path is passed along with the bytes even when they came from a URI or the
      // extra.
      host.wizard.notifyResult(new RawData(bytes, "image/jpeg", CroppingPhotoPickerDialog.TEMP_PHOTO_PATH));
    } else if (resultCode == Activity.RESULT_CANCELED) {
      host.wizard.handleSelection((String) null);
    }
  }
}
