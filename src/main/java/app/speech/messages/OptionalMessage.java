/*
 * Wraps a condition whose sound may be absent; the generator unwraps it before lookup.
 */
package app.speech.messages;

public class OptionalMessage extends NavCondition {
	private final NavCondition message;

	public OptionalMessage(NavCondition message) {
		this.message = message;
	}

	public NavCondition getMessage() {
		return message;
	}

	@Override
	public boolean isMet() {
		return true;
	}

	@Override
	public String toString() {
		return "<optional>"+message.toString()+"</optional>";
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof OptionalMessage ? ((OptionalMessage)obj).message.equals(message) : false;
	}

	@Override
	public int hashCode() {
		return message.hashCode() * 31 + 1;
	}
}
