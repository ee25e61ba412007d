package geo;

import task.RequestCallback;
import task.TaskRunner;

/**
 * Task that applies a {@link ViewUpdate} to its {@link ViewUpdateProcessor}.
 */
class DeferredUpdate extends TaskRunner {
  final ViewUpdateProcessor owner;
  final ViewUpdate action;

  DeferredUpdate(ViewUpdateProcessor owner, RequestCallback callback,
                 ViewUpdate action) {
    super(callback);
    this.owner = owner;
    this.action = action;
  }

  @Override
  protected void execute() {
    // The action is applied when the task executes, not when it is constructed.
    owner.process(action, false);
  }
}
