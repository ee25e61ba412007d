/*
 * Runnable posted when another layer is removed. If a wizard waits for a star, control goes back
 * to it; otherwise, when the invite sender is open and settings are not ready, its stars are
 * refreshed. The screen is refreshed in every case.
 */
package app.layer;

class ResumeTask implements Runnable {

    final StarListScreen parent;

    ResumeTask(StarListScreen starlistscreen) {
        parent = starlistscreen;
    }

    @Override
    public void run() {
        if(parent.hasPendingDialog())
            parent.showPendingDialog();
        else
        if(parent.host.getWizardManager().getPanels().hasInviteSenderOpen())
        {
            if(!parent.getSettings().isReady())
                parent.getDialogHelper().refreshStars();
        }
        parent.refresh();
    }
}
