package geo;

import task.RequestCallback;
import task.TaskRunner;

/**
 * Task that applies a {@link ViewUpdate} to its {@link MapController}.
 */
class DeferredUpdate extends TaskRunner {
  final MapController owner;
  final ViewUpdate action;

  DeferredUpdate(MapController owner, RequestCallback callback,
                 ViewUpdate action) {
    super(callback);
    this.owner = owner;
    this.action = action;
  }

  @Override
  protected void execute() {
    // The action is applied when the task executes, not when it is constructed.
    MapController.access$3800(owner, action);
  }
}
