/*
 * Passes each error message to the photo upload step's map controller, which shows it.
 */
package com.google.googlenav.ui.wizard;

class ErrorMessageRelay implements ErrorMessageCallback {
	final PhotoUploadStep wizard;

	ErrorMessageRelay(PhotoUploadStep wizard) {		
		this.wizard = wizard;
	}
	
	@Override
	public void showError(String message) {
		wizard.mapController.showMessage(message);
	}

}
