/*
 * Opens the writable interaction database inside a task and stores it in the owner's public field.
 * Until execute finishes, most InteractionDatabase methods see a null database and return early.
 */
package app.listing.feedback;

import android.content.Context;

import task.RequestCallback;
import task.TaskRunner;

class OpenDatabaseTask extends TaskRunner {
  final InteractionDatabase owner;
  final Context context;

  OpenDatabaseTask(InteractionDatabase owner, RequestCallback requestCallback, Context context) {
    super(requestCallback);
    this.owner = owner;
    this.context = context;
  }

  @Override
  public void execute() {
    owner.database = new DatabaseHelper(context).getWritableDatabase();
  }
}
