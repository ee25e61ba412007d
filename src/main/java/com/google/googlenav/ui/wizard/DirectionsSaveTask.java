/*
 * Runs DirectionsController.saveDirections as a TaskRunner job on the executor it is given;
 * setDirections starts one after each route change.
 */
package com.google.googlenav.ui.wizard;

import task.RequestCallback;
import task.TaskRunner;

class DirectionsSaveTask extends TaskRunner {
	final DirectionsController controller;

	DirectionsSaveTask(DirectionsController controller, RequestCallback executor) {
		super(executor);
		this.controller = controller;
	}

	@Override
	public void execute() {
		controller.saveDirections();
	}
}
