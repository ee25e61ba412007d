package com.google.googlenav.ui;

import input.TouchEvent;
import log.UserEventReporter;

public class TextInputKeyHandler {


  /**
   * Returns 1 for the '3' character or key code 10, -1 for '1' or key code 9, and 0 otherwise.
   * When swapOkAndMenuKeys is set, codes 22 and 21 also give 1 and -1.
   */
  int classifyKey(TouchEvent event, boolean swapOkAndMenuKeys) {
    if (event.getKeyChar() == '3' || event.getKeyCode() == 10
        ||
        (swapOkAndMenuKeys && (event.getKeyCode() == 22))) {
      return 1;
    } else if (event.getKeyChar() == '1' || event.getKeyCode() == 9 ||
        (swapOkAndMenuKeys && (event.getKeyCode() == 21))) {
      return -1;
    } else {
      return 0;
    }
  }

  /**
   * Logs the character itself for key code 0, or "s" for key code 7. Other keys are not logged.
   */
  void handleKey(TouchEvent event) {
    char c = event.getKeyChar();
    if (event.getKeyCode() == 0) {
      UserEventReporter.logEventWithTag(16, "" + c);
    } else if (event.getKeyCode() == 7) {
      UserEventReporter.logEventWithTag(16, "s");
    }
  }
}
