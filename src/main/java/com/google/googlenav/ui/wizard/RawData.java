package com.google.googlenav.ui.wizard;

/**
 * Basic storage for raw data received by a control.
 */
public class RawData {
	/**
	 * Set once in the constructor; the array is stored as given.
	 */
	public final byte[] data;
	public final String name;
	public final String description;

	public RawData(byte[] data, String name, String description) {
		this.data = data;
		this.name = name;
		this.description = description;
	}
}
