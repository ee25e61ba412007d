// Stands in for the listener interface of the maker's RPC library for offers (topiary): told
// whether a request succeeded, with the response when it did.
package com.google.commerce.wireless.topiary;

public interface FinishListener<T> {

  void onSuccess(T response);

  void onFailure();
}
