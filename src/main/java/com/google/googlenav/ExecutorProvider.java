/*
 * Hands out the single shared executor held by ExecutorHolder.
 */
package com.google.googlenav;

import task.RequestCallback;

public class ExecutorProvider {

  public static RequestCallback getExecutor() {
    return ExecutorHolder.EXECUTOR;
  }
}
