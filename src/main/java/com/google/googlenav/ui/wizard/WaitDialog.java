/*
 * Progress dialog for a DelayedWaitStep, styled by the step's determinate flag and showing its
 * text lines. It listens to its own keys, so the back key goes to the step's reset instead of
 * cancelling the dialog.
 */
package com.google.googlenav.ui.wizard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.google.googlenav.ui.TextFormatter;

public class WaitDialog extends ProgressDialog implements DialogInterface.OnKeyListener {
    final DelayedWaitStep owner;

    public WaitDialog(DelayedWaitStep waitStep, Context context) {
        super(context);
        this.owner = waitStep;
        if (waitStep.determinate) {
            // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar; style 0 is STYLE_SPINNER.
            setProgressStyle(1);
            setIndeterminate(false);
        } else {
            setProgressStyle(0);
            setIndeterminate(true);
        }
        setMessage(TextFormatter.format(waitStep.buildMessageLines()));
        setOnKeyListener(this);
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent kevent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // reset runs on key down only; the key up event is still consumed, so the dialog's own
        // back handling sees neither event.
        if (kevent.getAction() == KeyEvent.ACTION_DOWN) {
            this.owner.reset();
        }
        return true;
    }
}
