/*
 * Keeps the back-button history as a capped stack of BackState entries. peek and pop return the
 * shared EMPTY entry instead of null when the stack is empty. Pushing one of a fixed set of states
 * first removes that state's earliest copy and everything above it.
 */
package com.google.googlenav.ui.wizard;

import java.util.Vector;

/**
 * User Interface component that remembers where to restore the application
 * when the back button is pressed.
 * 
 */
public class BackActionStack {

	public final static BackState EMPTY = new BackState(0, null);

	private final Vector/* BackState */actions = new Vector();

	private final int maxDepth;

	public BackActionStack() {
		this.maxDepth = 16;
	}

	private BackState itemAt(int index) {
		return (BackState) (actions.elementAt(index));
	}

	public void clear() {
		actions.removeAllElements();
	}

	public boolean hasActions() {
		return actions.size() > 0;
	}

	public BackState peek() {
		return hasActions() ? itemAt(actions.size() - 1) : EMPTY;
	}

	public BackState pop() {
		BackState item = peek();
		if (hasActions()) {
			actions.removeElementAt(actions.size() - 1);
		}
		return item;
	}

	/**
	 * Truncates at the lowest matching index, so the match and all entries above it go. For
	 * example, states 1,5,4,9 with popUntil(4) leave 1,5. With no match, the stack is unchanged.
	 */
	public void popUntil(int state) {
		int match = -1;
		int t = actions.size();
		for (int i = 0; i < t; i++) {
			if (itemAt(i).getState() == state) {
				match = i;
				break;
			}
		}
		if (match >= 0) {
			actions.setSize(match);
		}
	}

	public void push(BackState backState) {
		if (backState == null) {
			return;
		}
		int state = backState.getState();
		if (state == 0) {
			return;
		}
		// Re-entering one of these states drops it and everything above it.
		switch (state) {
			case 4:
			case 8:
			case 7:
			case 34:
			case 33:
			case 35:
			case 37:
			case 38:
			case 6:
			case 1:
			case 16:
			case 17:
				popUntil(state);
				break;
			default:
				break;
		}
		// The size check runs after the trim and before adding, so a stack already holding 16
		// entries still accepts a 17th.
		if (actions.size() > maxDepth) {
			String logMessage = this.toString();
			throw new RuntimeException("The back action stack growing too long: "
					+ logMessage);
		}
		actions.addElement(backState);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < actions.size(); i++) {
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append(itemAt(i).getState());
		}
		return buffer.toString();
	}
}
