/*
 * Runs on the dialog's handler thread and loads the fetched signup URL into the dialog's web view.
 */
package com.google.googlenav.ui.view.dialog;

class LoadSignupUrlTask implements Runnable {
	  final String url;
	  final FetchSignupPageTask task;

	  LoadSignupUrlTask(FetchSignupPageTask task, String url) {
	    this.task = task;
	    this.url = url;
	  }

	  @Override
	  public void run() {
	    task.dialog.webView.loadUrl(url);
	  }
}
