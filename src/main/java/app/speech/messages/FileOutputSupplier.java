/*
 * Opens a new output stream on the cache file each time it is asked, for copying a zip entry
 * beside the bundle; FileOutputStream replaces any existing content.
 */
package app.speech.messages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.io.OutputSupplier;

class FileOutputSupplier implements OutputSupplier {
	final MessageBundle bundle;
	final File outputFile;

	FileOutputSupplier(MessageBundle bundle, File outputFile) {
		this.bundle = bundle;
		this.outputFile = outputFile;
	}

	@Override
	public Object open() throws FileNotFoundException { return openStream(); }

	public FileOutputStream openStream() throws FileNotFoundException { return new FileOutputStream(outputFile); }
}
