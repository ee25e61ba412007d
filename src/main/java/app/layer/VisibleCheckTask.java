/*
 * Runnable posted by PostShowTask that reaches the star list screen through it and has the screen
 * show its pending dialog when the screen's dialog passes the checks below.
 */
package app.layer;

import com.google.googlenav.ui.view.android.MapsDialogActivity;

class VisibleCheckTask implements Runnable {

    final PostShowTask parent;

    VisibleCheckTask(PostShowTask postshowtask) {
        parent = postshowtask;
    }

    @Override
    public void run() {
        // Shows the pending dialog only over a showing, dismissible MapsDialogActivity.
        if((parent.parent.dialog instanceof MapsDialogActivity) && parent.parent.dialog.isShowing() && parent.parent.dialog.isDismissible())
            parent.parent.showPendingDialog();
    }
}
