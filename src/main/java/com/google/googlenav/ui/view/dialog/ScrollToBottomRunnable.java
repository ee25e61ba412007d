package com.google.googlenav.ui.view.dialog;

/**
 * Scrolls the dialog down by the height of its header.
 */
class ScrollToBottomRunnable
  implements Runnable {
  final DialogWebViewClient owner;

   ScrollToBottomRunnable(DialogWebViewClient owner) {
       super();
       this.owner = owner;
   }

  @Override
  public void run() {
    // scrollTo sets an absolute offset equal to the header's height, not a relative step.
    owner.dialog.scrollView.scrollTo(0, owner.dialog.header.getHeight());
  }
}
