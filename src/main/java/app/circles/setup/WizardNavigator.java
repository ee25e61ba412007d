package app.circles.setup;

import com.google.googlenav.ui.wizard.PickerResultListener;

import java.util.List;

/**
 * Control navigation to the AclWizard.
 */
public interface WizardNavigator {

  /**
   * @param selectedFriends List of previously selected friends.
   * @param showCircles Also include circles.
   * @param callback Called on selection.
   */
  void showFriendPicker(List selectedFriends, boolean showCircles,
      PickerResultListener callback);

  /**
   * Moves forward, and past the last step the wizard closes.
   */
  void next();

  /**
   * Moves back, and with no previous step the wizard finishes and closes.
   */
  void previous();
}
