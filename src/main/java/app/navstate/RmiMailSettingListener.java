/*
 * Reacts to whether a dialog was already shown: if not, it shows the recording prompt, offering
 * the mail option only to a signed-in user whose RmiMail preference is on, and in every case it
 * unmutes.
 */
package app.navstate;

import app.core.Preferences;
import app.login.AuthSession;

import com.google.android.maps.dalrorio.app.BooleanCallback;
import com.google.android.maps.dalrorio.app.RmiRecording;

class RmiMailSettingListener implements BooleanCallback {

    final UiState controller;
    private final RmiRecording prompt;

    public RmiMailSettingListener(UiState controller, RmiRecording prompt) {
        this.controller = controller;
        this.prompt = prompt;
    }

    private boolean isRmiMailEnabled() {
        // The preference defaults to true when it is unset.
        return Preferences.getBoolean(controller.context, "RmiMail", true);
    }

    @Override
    public void onResult(boolean dialogShown) {
        if (!dialogShown) {
            boolean showRmiMailOption = AuthSession.getInstance().isSignedIn() && isRmiMailEnabled();
            prompt.show(showRmiMailOption, new VoiceFileCleanupCallback(controller));
        }
        controller.setMute(false);
    }
}
