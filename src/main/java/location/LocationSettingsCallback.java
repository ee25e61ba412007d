package location;

/**
 * Told when the user has left the location settings.
 */
public interface LocationSettingsCallback {

  void onComplete();
}
