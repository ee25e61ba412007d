/*
 * Holds one shared RequestCallback over a serial executor, created when this class is first
 * loaded.
 */
package com.google.googlenav;

import executor.DefaultThreadFactory;
import executor.SerialExecutor;
import task.RequestCallback;

class ExecutorHolder {

  static RequestCallback EXECUTOR = new RequestCallback(new SerialExecutor(new DefaultThreadFactory()));
}
