/*
 * Shows a modal wait dialog while a request runs, and closes it no sooner than a minimum display
 * time. start stores the text, the retry callback, a back state to follow, the delay and the
 * progress style, then calls reopen, which closes the step and shows it again. onShowStep builds a
 * fresh WaitDialog and records the start time. scheduleFinish either closes the step at once or
 * posts this Runnable to close it once the delay has passed. Backing out goes through reset, which
 * calls the callback's onRetry, closes the step and acts on the stored back state.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;

import input.DialogResult;
import input.TouchEvent;
import request.Callback;
import task.RequestTask;
import util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DelayedWaitStep extends BaseWizard implements Runnable {
    private Context context;
    private Callback callback;
    /**
     * WaitDialog reads this to choose a progress bar over a spinner.
     */
    boolean determinate;
    private long delayMillis;
    private WaitDialog dialog;
    private BackState nextAction;
    /**
     * Clock time of the last show, set only when a delay is pending; scheduleFinish measures the
     * elapsed time from it.
     */
    private long startTime;
    private String text;

    public DelayedWaitStep(WizardManager manager, Context context) {
        super(manager);
        this.context = context;
    }

    public void start(String text, Callback callback, BackState action, long delayMillis, boolean determinate) {
        this.text = text;
        this.callback = callback;
        this.nextAction = action;
        this.delayMillis = delayMillis;
        this.determinate = determinate;
        reopen();
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    protected void onShowStep() {
        // A new dialog is built on each show, so a changed text or style takes effect after
        // reopen.
        this.dialog = new WaitDialog(this, this.context);
        this.dialog.show();
        MapsActivity.setInputFocusForTesting(0);
        // With no delay, scheduleFinish closes the step at once whatever startTime holds, so the
        // time is recorded only when it matters.
        if (this.delayMillis > 0) {
            this.startTime = Config.getInstance().getClock().currentTimeMillis();
        }
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    public void onDismiss() {
        // Clears the configuration so a closed step keeps no callback or back state; reopen and
        // reset copy what they need before closing.
        MapsActivity.setInputFocusForTesting(-1);
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.text = null;
        this.callback = null;
        this.nextAction = null;
        this.delayMillis = 0L;
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    public void reopen() {
        // closeWizard may clear these fields through onDismiss, so they are copied first and
        // restored before show.
        String savedText = this.text;
        Callback savedCallback = this.callback;
        BackState action = this.nextAction;
        long savedDelayMillis = this.delayMillis;
        boolean savedDeterminate = this.determinate;
        closeWizard();
        this.text = savedText;
        this.callback = savedCallback;
        this.nextAction = action;
        this.delayMillis = savedDelayMillis;
        this.determinate = savedDeterminate;
        show();
    }

    final List buildMessageLines() {
        // The first line of the text gets STYLE_77 and each later line gets STYLE_80; for example,
        // "Saving\nPlease wait" gives two styled lines, header then body.
        String[] fullLines = StringUtil.split(this.text, "\n");
        List lines = new ArrayList();
        StyleType header = StyleType.STYLE_77;
        StyleType body = StyleType.STYLE_80;
        lines.add(StyledString.ofStyledText(fullLines[0], header));
        for (int i = 1; i < fullLines.length; i++) {
            lines.add(StyledString.ofStyledText(fullLines[i], body));
        }
        return lines;
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    public int handleBackKey(TouchEvent event) {
        // Only action 8 triggers reset; every back key event gets the same result, 3.
        if (event.getAction() == 8) {
            reset();
        }
        return 3;
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    public int handleTouch(DialogResult event) {
        return 3;
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    public void reset() {
        // onRetry runs first, even when the step is not showing.
        if (this.callback != null) {
            this.callback.onRetry();
        }
        if (isShowing()) {
            // Read before closeWizard, because onDismiss clears nextAction.
            BackState action = this.nextAction;
            closeWizard();
            if (action != null) {
                // If the notes panel is showing and confirmation is required, the notes panel is
                // reopened before the state's own follow-up.
                if (this.host.getPanels().getNotesPanel().isShowing() && AppConfig.getInstance().shouldRequireConfirm()) {
                    this.host.getPanels().getNotesPanel().reopen();
                }
                // States 6, 12 and 16 each lead to one follow-up; any other state does nothing
                // more.
                switch (action.getState()) {
                    case 6:
                        this.host.openUrl("15");
                        return;
                    case 12:
                        this.host.showRouteFromPanel(6, (TouchEvent) null);
                        return;
                    case 16:
                        this.host.getMapController().showPanel(4);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs when the RequestTask posted by scheduleFinish fires.
        closeWizard();
    }

    /** Shows the message in place of the waiting text. */
    public void showMessage(String message) {
        // reopen builds a new WaitDialog, which reads this text through buildMessageLines.
        this.text = message;
        reopen();
    }

    /**
     * Detaches the step from what it waited for: no callback or follow-up action remains, and the
     * next scheduleFinish closes it at once.
     */
    public void clear() {
        this.callback = null;
        this.nextAction = null;
        this.delayMillis = 0L;
    }

    /** Closes the step once it has been shown for at least the requested delay. */
    public void scheduleFinish() {
        long now = Config.getInstance().getClock().currentTimeMillis();
        // Example: with a delay of 2000, shown at 1000 and called at 1500, elapsed is 500 and
        // toWait is 1500, so the close is posted 1500 later; at 3200 toWait is -200 and the step
        // closes now.
        long elapsed = now - this.startTime;
        long toWait = this.delayMillis - elapsed;
        if (toWait > 0) {
            // The task gets priority 1 and the remaining time, and later calls run on this step.
            RequestTask waitTask = new RequestTask(ExecutorProvider.getExecutor(), this);
            waitTask.setPriority(1);
            waitTask.setDelay(toWait);
            waitTask.start();
            return;
        }
        closeWizard();
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    public boolean canNavigateBack() {
        return false;
    }
}
