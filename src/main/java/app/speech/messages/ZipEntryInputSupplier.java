/*
 * Supplies a new input stream for one zip entry each time it is opened, reading through the
 * bundle's zip file, which must still be open.
 */
package app.speech.messages;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

import app.io.InputSupplier;

class ZipEntryInputSupplier implements InputSupplier {
	final MessageBundle bundle;
	final ZipEntry zipEntry;

	ZipEntryInputSupplier(MessageBundle bundle, ZipEntry zipEntry) {
		this.bundle = bundle;
		this.zipEntry = zipEntry;
	}

	@Override
	public Object open() throws IOException { return openStream(); }

	public InputStream openStream() throws IOException { return this.bundle.zipFile.getInputStream(zipEntry); }
}
