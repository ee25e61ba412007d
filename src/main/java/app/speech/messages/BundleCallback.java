/*
 * Receives the outcome of loading a message bundle: the bundle, or an error.
 */
package app.speech.messages;

public interface BundleCallback {
  void onSuccess(MessageBundle bundle);
  void onError();
}
