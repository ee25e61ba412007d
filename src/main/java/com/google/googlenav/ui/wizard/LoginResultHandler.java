/*
 * Turns an upload outcome for a place into follow-up actions. Success finishes the upload and runs
 * the optional success callback. Failure sends the error callback either a network message or a
 * message naming the place's title. The place's pending items are cleared in every case.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;
import com.google.googlenav.UploadResultListener;
import util.StringUtil;

class LoginResultHandler implements UploadResultListener {
	private Place session;
	private WizardCompletionCallback onSuccess;
	private ErrorMessageCallback onError;

	LoginResultHandler(Place session, WizardCompletionCallback onSuccess, ErrorMessageCallback onError) {
		this.session = session;
		this.onSuccess = onSuccess;
		this.onError = onError;
	}

	@Override
	public void onUploadResult(boolean status) {
		handleResult(status, false);
	}

	@Override
	public void onUploadFailed(boolean isOnline) {
		handleResult(false, isOnline);
	}

	private void handleResult(boolean isOk, boolean isNetworkError) {
		if (isOk) {
			session.finishUpload();
			if (onSuccess != null) {
				onSuccess.onComplete();    
			}
		} else {
			String msg = 
				isNetworkError ? 
						com.google.googlenav.StringResources.getString(
								930)
								: StringUtil.format(
										com.google.googlenav.StringResources.getString(
												920), 
												new String[] { session.getTitle() });
			// onError has no null check, so a handler must be supplied for failures.
			onError.showError(msg);
		}
		session.getPendingItems().clear();
	}
}
