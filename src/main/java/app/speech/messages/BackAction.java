package app.speech.messages;

/**
 * One listed message of a bundle: the cache path of its sound file and the caption it speaks.
 */
class BackAction {
	private final String path;
	private final String text;

	public BackAction(String path, String text) {
		this.path = path;
		this.text = text;
	}

	public String getPath() { return path; }

	public String getText() { return text; }
}
