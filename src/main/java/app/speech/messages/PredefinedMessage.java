/*
 * Names a predefined event by integer type; the bundle maps that type to a sound, and equality and
 * hash use only the type.
 */
package app.speech.messages;

public class PredefinedMessage extends NavCondition {
	private final int type;

	public PredefinedMessage(int type) {
		this.type = type;
	}

	public int getType() { return type; }

	@Override
	public String toString() {
		return "<predefined_message type=\""+type+"\">";
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PredefinedMessage && ((PredefinedMessage)obj).type == type;
	}

	@Override
	public int hashCode() { return type; }
}
