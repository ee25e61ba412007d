/*
 * Carries a distance and the units scheme it is expressed in; the generator reloads its bundle
 * when those units differ.
 */
package app.speech.messages;

public class DistanceMessage extends NavCondition {
	private final int distance;
	private final int units;

	public DistanceMessage(int distance, int units) {
		this.distance = distance;
		this.units = units;
	}

	public int getDistance() { return distance; }

	public int getUnits() { return units; }

	@Override
	public String toString() {
		return "<distance_message distance=\""+distance+"\" units=\""+units+"\">";
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hash ignore the units.
		return obj instanceof DistanceMessage && ((DistanceMessage)obj).distance == distance;
	}

	@Override
	public int hashCode() { return distance; }
}
