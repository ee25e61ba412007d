/*
 * Receives the result of an asynchronous bundle load, handing a loaded bundle to the generator and
 * only logging a failure.
 */
package app.speech.messages;

import log.Logger;

class BundleLoadListener implements BundleCallback {
	final CannedSpeechAlertGenerator generator;

	BundleLoadListener(CannedSpeechAlertGenerator generator) { this.generator = generator; }

	@Override
	public void onError() {
		Logger.log("CannedSpeechAlertGenerator", "Failed to load bundle");
	}

	@Override
	public void onSuccess(MessageBundle bundle) {
		generator.setBundle(bundle);
	}
}
