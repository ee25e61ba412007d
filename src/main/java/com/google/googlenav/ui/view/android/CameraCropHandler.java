/*
 * Turns a successful camera result into a square crop request. The crop's output size comes from
 * the owning dialog's cropSize, and its result goes to a new ImagePickResultHandler for the same
 * dialog. The image reaches the crop intent as a "data" extra, taken from the returned intent's
 * extras or, when no intent came back, decoded from TEMP_PHOTO_PATH.
 */
package com.google.googlenav.ui.view.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.googlenav.android.ActivityResultCallback;

class CameraCropHandler implements ActivityResultCallback {
  final CroppingPhotoPickerDialog owner;
  CameraCropHandler(CroppingPhotoPickerDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onActivityResult(int resultCode, int resultData, Intent data) {
    // Only the second int argument is compared with RESULT_OK; any other value ends here, so no
    // crop is started.
    if (resultData != Activity.RESULT_OK) {
      return;
    }
    Intent intent = new Intent("com.android.camera.action.CROP", null);
    intent.setType("image/*");
    intent.putExtra("outputX", owner.cropSize);
    intent.putExtra("outputY", owner.cropSize);
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    // With extras present but no "data" entry, the crop intent is started without an image.
    if (data == null) {
      intent.putExtra("data", BitmapFactory.decodeFile(
        CroppingPhotoPickerDialog.TEMP_PHOTO_PATH));
    } else {
      Bundle extras = data.getExtras();
      if (extras != null) {
        intent.putExtra("data", (Parcelable) extras.getParcelable("data"));
      }
    }
    owner.resultHandler.startActivityForResult(intent, new ImagePickResultHandler(owner));
  }

  @Override
  public int getRequestCode() {
    // Matches request code 1, under which CroppingPhotoPickerDialog registers this handler.
    return 1;
  }
}
