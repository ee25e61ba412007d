/*
 * Titled dialog offering two ways to get an image: a camera capture and a content pick of any
 * image type. Both start through the shared ActivityResultDispatcher and end in an
 * ImagePickResultHandler. A nonzero cropSize asks for a square crop of that many pixels per side.
 * The pick intent carries the crop extras itself, while a camera result first goes to
 * CameraCropHandler, which starts a separate crop. The constructor registers handlers for request
 * codes 1 and 2 and onDismissing removes both, while backing out reports a null selection to the
 * wizard.
 */
package com.google.googlenav.ui.view.android;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.ActivityResultCallback;
import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;
import com.google.googlenav.ui.wizard.OptionsWizard;

import java.io.File;

public class CroppingPhotoPickerDialog extends BaseTitledDialog {
  /**
   * Computed once when the class loads. Both the camera output and the later decode in
   * CameraCropHandler use this same path.
   */
  static final String TEMP_PHOTO_PATH =
    Environment.getExternalStorageDirectory() + "/tmpGmmPhoto.jpg";
  final ActivityResultDispatcher resultHandler;
  final int cropSize;
  final ContentResolver contentResolver;
  final OptionsWizard wizard;

  public CroppingPhotoPickerDialog(OptionsWizard wizard, int cropSize) {
    this.wizard = wizard;
    this.cropSize = cropSize;
    this.resultHandler  = ActivityResultDispatcher.getInstance();
    this.resultHandler.registerCallback(1, new CameraCropHandler(this));
    this.resultHandler.registerCallback(2, new ImagePickResultHandler(this));
    contentResolver = getContext().getContentResolver();
  }

  @Override
  public void onDismissing() {
    resultHandler.unregisterCallback(1);
    resultHandler.unregisterCallback(2);
  }

  /**
   * Reached from the camera option's click listener; with cropSize 0 the captured image is
   * expected in the temp file rather than in the result.
   */
  final void disableFirstAudience() {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
    // Only without cropping does the camera write to the temp file; with cropping its result goes
    // through CameraCropHandler.
    if (cropSize == 0) {
      intent.putExtra("output", Uri.fromFile(new File(TEMP_PHOTO_PATH)));
    }
    ActivityResultDispatcher resultDispatcher =
      ActivityResultDispatcher.getInstance();
    ActivityResultCallback callback;
    // With cropping the camera result goes to CameraCropHandler, which starts a crop; without
    // cropping it goes straight to ImagePickResultHandler.
    if (cropSize != 0) {
      callback = new CameraCropHandler(this);
    } else {
      callback = new ImagePickResultHandler(this);
    }
    resultDispatcher.startActivityForResult(intent, callback);
  }

  final void enableFirstAudience() {
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.setType("image/*");
    // Crop extras are added only for a nonzero size, so cropSize 96 asks the picker for a 96 by 96
    // image at a 1:1 aspect, and return-data requests the bitmap back in the result intent.
    if (cropSize != 0) {
      intent.putExtra("return-data", true);
      intent.putExtra("crop", "true");
      intent.putExtra("outputX", cropSize);
      intent.putExtra("outputY", cropSize);
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
    }
    resultHandler.startActivityForResult(intent, new ImagePickResultHandler(this));
  }

  @Override
  public void onBackPressed() {
    // The null selection is reported before the base class handles back, so the wizard learns of
    // the cancel; onDismissing itself makes no such call.
    this.wizard.handleSelection((String) null);
    super.onBackPressed();
  }

  @Override
  public String getTitleText() {
    return StringResources.getString(1314);
  }

  @Override
  protected View createContentView() {
    // The inflated layout must contain both option TextViews, or the lookups below return null and
    // setText throws.
    View layout = getLayoutInflater().inflate(2130968691, null);

    TextView camera = (TextView) layout.findViewById(R.id.option_take_new);
    TextView gallery = (TextView) layout.findViewById(R.id.option_choose_existing);
    camera.setText(StringResources.getString(66));
    gallery.setText(StringResources.getString(67));

    camera.setOnClickListener(new CroppingCameraClickListener(this));
    gallery.setOnClickListener(new CroppingGalleryClickListener(this));
    return layout;
  }
}
