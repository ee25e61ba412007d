package fetch;

/**
 * Told how the fetch of a url ended.
 */
public interface ResultListener {

  /** The url was fetched; data is its body. */
  void onResult(String url, String data);

  /** The url could not be fetched. */
  void onError(String url, Exception e);
}
