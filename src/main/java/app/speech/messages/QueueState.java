package app.speech.messages;

import app.core.LinkedLruMap;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Shared state of a {@link PromptQueue}: free file names, pending
 * requests, the request being synthesized and the prompt cache.
 * Access is guarded by synchronizing on this object.
 */
class QueueState {
  final PromptQueue owner;
  final ArrayList readyFiles;
  LinkedList pending;
  final LinkedLruMap cache;
  PendingPlay current;

  /**
   * Creates an object to hold the concurrent state for
   * a {@link PendingPlay} queue.
   */
  QueueState(PromptQueue owner) {
    this.owner = owner;
    this.readyFiles = new ArrayList(21);
    this.pending = new LinkedList();
    this.cache = new PromptCache(this, 20);
  }
}
