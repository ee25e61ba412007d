/*
 * Titled dialog offering two choices, a camera capture and an image picker, whose results go to an
 * OptionsWizard. createContentView wires the first choice to CameraClickListener and the second to
 * GalleryClickListener. These call refreshAudiences and disableFirstAudience, which start an
 * activity through the shared ActivityResultDispatcher with a CameraResultHandler or
 * GalleryResultHandler. Those handlers then report to callback through notifyResult or
 * handleSelection, and a back press reports null before the dialog closes.
 */
package com.google.googlenav.ui.view.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;
import com.google.googlenav.ui.wizard.OptionsWizard;

import java.io.File;
import java.io.IOException;

/**
 *
 * Custom dialog that allows the user to select an existing or new photo.
 */
public class PhotoPickerDialog extends BaseTitledDialog {
  /**
   * Package-visible so the result handlers can report through it.
   */
  final OptionsWizard callback;
  private final ActivityResultDispatcher activityLauncher;

  /**
   * Directory under external storage whose name comes from a string resource; the name is fixed
   * when the class is first loaded.
   */
  private static final File photoDir = new File(Environment
      .getExternalStorageDirectory(), StringResources.getString(931));

  private static final File downloadDir = new File(Environment
      .getExternalStorageDirectory(), "download");

  public PhotoPickerDialog(OptionsWizard callback) {
    this.callback = callback;
    activityLauncher = ActivityResultDispatcher.getInstance();
  }

  final void refreshAudiences() {
    // set up an Intent for launching the Camera app
    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
    try {
      if (!photoDir.exists()) {
        photoDir.mkdirs();
      }
      // Creates a fresh file named gmm…jpg in the photo directory so each capture gets its own
      // output path, and passes it to the camera as EXTRA_OUTPUT.
      File photoFile = File.createTempFile("gmm", ".jpg", photoDir);
      i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
      CameraResultHandler resultHandler = new CameraResultHandler(this, photoFile
          .getCanonicalPath(), getContext().getContentResolver());
      activityLauncher.startActivityForResult(i, resultHandler);
    } catch (IOException e) {
      // If the directory or file cannot be prepared, an error string goes to handleSelection and
      // no activity is started.
      callback.handleSelection(StringResources.getString(929));
    } catch (NullPointerException npe) {
      callback.handleSelection(StringResources.getString(929));
    }
  }

  final void disableFirstAudience() {
    if (!downloadDir.exists()) {
      downloadDir.mkdirs();
    }
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.setType("image/*");

    activityLauncher.startActivityForResult(i,
        new GalleryResultHandler(this, getContext().getContentResolver()));
  }

  @Override
  public void onBackPressed() {
    // null is reported before super closes the dialog.
    callback.handleSelection((String) null);
    super.onBackPressed();
  }

  @Override
  public String getTitleText() {
    return StringResources.getString(1314);
  }

  @Override
  protected View createContentView() {
    View v = getLayoutInflater().inflate(2130968691, null);
    TextView choice1 = (TextView) v.findViewById(R.id.choice1);
    TextView choice2 = (TextView) v.findViewById(R.id.choice2);

    choice1.setText(StringResources.getString(66));
    choice2.setText(StringResources.getString(67));

    choice1.setOnClickListener(new CameraClickListener(this));

    choice2.setOnClickListener(new GalleryClickListener(this));

    return v;
  }
}
