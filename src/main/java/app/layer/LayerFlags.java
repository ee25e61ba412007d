/*
 * Holds a layer's boolean state: five single flags plus six boolean arrays whose lengths are fixed
 * by the constructor. Only paused, visible, dirty and ready have both getters and setters, and
 * dismissed has only a setter.
 */
package app.layer;

/** 
 * Boolean flags and flag arrays sized at construction.
 */
public class LayerFlags {
	
	private boolean paused;  
	
	private boolean visible;
	
	private boolean dirty;

	private boolean ready;

	private boolean dismissed;
	
	private final boolean[] firstStates;

	private final boolean[] secondStates;
	private boolean loaded;
	
	private final boolean[] firstFlags;
	private final boolean[] secondFlags;
	private final boolean[] thirdFlags;
	private final boolean[] fourthFlags;

	/**
	 * states needs at least two entries and flags at least four; fewer throw
	 * ArrayIndexOutOfBoundsException and a negative size throws NegativeArraySizeException.
	 * Example: states {3, 0} gives firstStates of three false values and an empty secondStates.
	 */
	public LayerFlags(int[] states, int[] flags) {
		this.firstStates = new boolean[states[0]];
		this.secondStates = new boolean[states[1]];
		this.loaded = false;
		this.firstFlags = new boolean[flags[0]];
		this.secondFlags = new boolean[flags[1]];
		this.thirdFlags = new boolean[flags[2]];
		this.fourthFlags = new boolean[flags[3]];
	}

	public boolean isPaused() {
		return this.paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isDirty() {
		return this.dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isReady() {
		return this.ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setDismissed(boolean dismissed) {
		this.dismissed = dismissed;
	}

}
