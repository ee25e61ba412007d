package app.speech.messages;

import app.core.LinkedLruMap;

/**
 * LRU cache of synthesized prompts keyed by their text. When a prompt
 * leaves the cache, its file name is returned to the pool of free
 * names.
 */
class PromptCache extends LinkedLruMap {
  final QueueState state;

  PromptCache(QueueState owner, int maxEntries) {
    super(maxEntries);
    this.state = owner;
  }

  @Override
  public void onEntryRemoved(Object key, Object value) {
    recycleFile((String) key, (AlertPrompt) value);
  }

  public void recycleFile(String key, AlertPrompt played) {
    String name = played.getName();
    if (name != null) {
      synchronized (this) {
        state.readyFiles.add(name);
      }
    }
    played.forget();
  }
}
