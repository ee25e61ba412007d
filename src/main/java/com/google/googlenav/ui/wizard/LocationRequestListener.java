/*
 * Handles the photo picker's outcome for the upload step. onResult replaces the pending items with
 * one decoded picture and marks the upload as started. onDismiss then closes the step if nothing
 * was picked, or shows the photo dialog if an item is pending.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ListItem;
import java.io.IOException;
import log.BitmapDecoder;
import util.StringUtil;

class LocationRequestListener implements PhotoPickerCallback {

	final PhotoUploadStep wizard;

	LocationRequestListener(PhotoUploadStep wizard) {
		this.wizard = wizard;
	}

	@Override
	public void onResult(RawData result) {
		if (wizard.isShowing()) {
			wizard.pendingRequest.getPendingItems().clear();
			try {
				wizard.pendingRequest.getPendingItems().add(new ListItem(
						BitmapDecoder.decode(
								result,
								512, 
								false), 
								result.description));
				wizard.uploadStarted = true;
			} catch (IOException  | NullPointerException e) {    
				wizard.uploadTask.showError(StringUtil.format(
						com.google.googlenav.StringResources.getString(920), 
						new String[] { wizard.pendingRequest.getTitle() }));
			}
		}
	}

	@Override
	public void onDismiss() {
		if (wizard.isShowing()) {
			if (!wizard.uploadStarted) {
				wizard.closeWizard();
			} else {
				if (wizard.pendingRequest.getPendingItems().hasItems()) {
					wizard.showPhotoDialog();
				}
			}
		}
	}

}
