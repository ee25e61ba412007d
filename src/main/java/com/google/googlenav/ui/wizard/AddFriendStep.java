/*
 * Wizard step that opens a FriendListScreen and asks the friend manager to fetch settings, passing
 * a WizardRefreshListener for the reply. On dismissal it fires the stored done callback.
 */
package com.google.googlenav.ui.wizard;

public class AddFriendStep extends BaseWizard {
    protected WizardDoneCallback listener;

    public AddFriendStep(WizardManager manager) {
        super(manager);
    }

    public void setListener(WizardDoneCallback listener) {
        this.listener = listener;
        // Storing the callback also shows the step, so calling setListener is how the step is
        // opened.
        show();
    }

    @Override
    protected void onShowStep() {
        currentDialog = new FriendListScreen(new FriendListCallbackAdapter(this));
        currentDialog.show();
        host.getFriendManager().fetchSettings(
                new WizardRefreshListener(this));
    }

    @Override
    protected void onDismiss() {
        if (listener != null) {
            listener.onDone();
        }
        // The field is cleared after firing, so a second dismiss calls nothing.
        listener = null;
        super.onDismiss();
    }

    @Override
    public void reopen() {
        // The callback is held aside and the field cleared before closing, so any onDismiss that
        // runs during the close finds no callback to fire; setListener then restores it and shows
        // the step again.
        WizardDoneCallback callback = listener;
        listener = null;
        closeWizard();
        setListener(callback);
    }
}
