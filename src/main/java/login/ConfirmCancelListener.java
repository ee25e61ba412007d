package login;

/**
 * Told that the user confirmed a prompt.
 */
public interface ConfirmCancelListener {

  void confirm();
}
