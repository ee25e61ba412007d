package app.wifi;

/**
 * Told when the user has left the wifi settings.
 */
public interface InviteDialog {

  void onSettingsClosed();
}
