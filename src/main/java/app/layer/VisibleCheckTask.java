package app.layer;

import com.google.googlenav.ui.view.android.AndroidDialog;

class VisibleCheckTask implements Runnable {

    final PostShowTask parent;

    VisibleCheckTask(PostShowTask postshowtask) {
        parent = postshowtask;
    }

    @Override
    public void run() {
        // Shows the pending dialog only over a showing, dismissible AndroidDialog.
        if((parent.parent.dialog instanceof AndroidDialog) && parent.parent.dialog.isShowing() && ((AndroidDialog)parent.parent.dialog).isDismissible())
            parent.parent.showPendingDialog();
    }
}
