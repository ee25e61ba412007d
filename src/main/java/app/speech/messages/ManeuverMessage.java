/*
 * Identifies a maneuver by numeric id; the bundle finds its sound by that id, and equality and
 * hash use only the id.
 */
package app.speech.messages;

public class ManeuverMessage extends NavCondition {
	private final int id;

	public ManeuverMessage(int id) {
		this.id = id;
	}

	public int getId() { return id; }

	@Override
	public String toString() {
		return "<maneuver_message id=\""+id+"\">";
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ManeuverMessage && ((ManeuverMessage)obj).id == id;
	}

	@Override
	public int hashCode() { return id; }
}
