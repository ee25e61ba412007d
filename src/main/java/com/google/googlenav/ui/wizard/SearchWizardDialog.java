package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;

import input.DialogResult;
import input.TouchEvent;

/**
 * Hosts a LocationSearchView and a LocationSearchController for picking a place, then reports the choice
 * to the params callback.
 */
public class SearchWizardDialog extends BaseWizard {
    private WizardParams params = null;
    private LocationSearchController controller;

    protected SearchWizardDialog(WizardManager manager) {
        super(manager);
    }

    /**
     * Params must be set before show, because onShowStep reads them without a null check.
     */
    protected void setParams(WizardParams wizardParams) {
        this.params = wizardParams;
        super.show();
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    public void onShowStep() {
        // Any earlier view is hidden first, so a refresh never leaves two dialogs on screen.
        if (this.currentDialog != null) {
            this.currentDialog.hide();
            this.currentDialog = null;
        }
        this.controller = new LocationSearchController(this.host, this.params.mapView.getLocationTracker(), this.params.cachedResult, new WizardHostCallbacks(this));
        // The listener and the controller's view are set before show and requestLocation, because
        // requestLocation writes to the view.
        this.currentDialog = new LocationSearchView(this, this.params.view, this.params.allowCancel);
        ((LocationSearchView) this.currentDialog).setListener(this.controller.getCallbacks());
        this.controller.setView((LocationSearchView) this.currentDialog);
        this.currentDialog.show();
        this.controller.requestLocation(this.params.cachedResult);
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    protected void onDismiss() {
        if (this.controller != null) {
            // Detaching the view makes late location callbacks, which check for a null view, do
            // nothing.
            this.controller.setView(null);
            this.controller = null;
        }
        if (this.currentDialog != null) {
            ((LocationSearchView) this.currentDialog).setListener(null);
        }
        if (this.params != null) {
            // The map controller is restored once and params are cleared, so a second dismiss
            // skips this block.
            this.params.mapView.getMapController().restore();
            this.params = null;
        }
        super.onDismiss();
    }

    void onPlaceChosen(CheckinInfo checkinInfo) {
        if (this.params != null && this.params.callback != null) {
            this.params.callback.onSelect(checkinInfo);
        }
        // The wizard closes even when there is no callback.
        closeWizard();
    }

    void finishWizard() {
        if (this.params != null && this.params.callback != null) {
            this.params.callback.onDismiss();
        }
        closeWizard();
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    public void reopen() {
        WizardParams wizardParams = this.params;
        // Params are cleared while closing, so a dismiss during close neither restores the map nor
        // drops them. They are put back for show.
        this.params = null;
        closeWizard();
        this.params = wizardParams;
        show();
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    public void reset() {
        // Back closes the wizard unless the controller can go back to its results.
        if (this.controller == null || !this.controller.refreshIfReady()) {
            finishWizard();
        }
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    public int handleBackKey(TouchEvent touchEvent) {
        if (touchEvent.getAction() == 8) {
            reset();
        }
        return this.mode;
    }

    @Override // com.google.googlenav.ui.wizard.BaseWizard
    public int handleTouch(DialogResult dialogResult) {
        return this.mode;
    }
}
