/*
 * Result of a sound lookup in one of three states: a file to play, a deliberately silent entry, or
 * a missing one when neither applies.
 */
package app.speech.messages;

import java.io.File;

public class SoundResult {
	private static final SoundResult EMPTY = new SoundResult(false, null);
	private static final SoundResult SILENT = new SoundResult(true, null);
	private final boolean silent;
	private final File file;

	private SoundResult(boolean silent, File file) {
		this.silent = silent;
		this.file = file;
	}

	/**
	 * A null file maps to the shared missing result, so isMissing reports it.
	 */
	public static SoundResult of(File file) { return file == null ? EMPTY : new SoundResult(false, file); }

	public static SoundResult silent() { return SILENT; }

	public static SoundResult empty() { return EMPTY; }

	public File getFile() { return file; }

	public boolean isSilent() { return silent; }

	public boolean isMissing() { return !silent && file == null; }
}
