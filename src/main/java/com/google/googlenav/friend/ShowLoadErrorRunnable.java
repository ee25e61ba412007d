/*
 * Posted by onRequestFailed. It refreshes the loader's error-handler wizard if it is visible, then
 * shows a long toast with string resource 706.
 */
package com.google.googlenav.friend;

import android.widget.Toast;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;

class ShowLoadErrorRunnable implements Runnable {
    final AbstractFriendLoader owner;

    ShowLoadErrorRunnable(AbstractFriendLoader abstractFriendLoader) {
        this.owner = abstractFriendLoader;
    }

    @Override
    public void run() {
        this.owner.errorHandler.refreshIfVisible();
        TextFormatter.showToast(StringResources.getString(706), Toast.LENGTH_LONG);
    }
}
