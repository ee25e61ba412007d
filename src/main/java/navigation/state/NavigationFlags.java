/*
 * Mutable UI flags, one instance per state, replaced on each attach: an enabled flag, the level
 * saved in onProgress and restored by RefreshViewTask, and a visible flag that is set when
 * navigation starts and cleared when it restarts.
 */
package navigation.state;

/**
 * Container for {@link NavigationState} flags.
 */
public class NavigationFlags {
	private boolean enabled;
	private int level;
	private boolean visible;

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}
}
