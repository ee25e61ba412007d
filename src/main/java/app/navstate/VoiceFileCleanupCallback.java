/*
 * After the recording prompt reports back, shows the mail-sent message and deletes the
 * da_voice-rmi.3gp recording from the app's files directory.
 */
package app.navstate;

import app.sync.ResultListener;

import com.google.android.apps.mapt.R;
import java.io.File;

class VoiceFileCleanupCallback implements ResultListener {

    final UiState controller;

    VoiceFileCleanupCallback(UiState controller) {
        this.controller = controller;
    }

    @Override
    public void onStatusChanged(int result) {
        controller.mapView.showText(controller.context.getString(R.string.rmi_mail_sent));
        new File(controller.context.getFilesDir(), "da_voice-rmi.3gp").delete();
    }
}
