/*
 * Inclusive span of distances tied to a sound file name, keyed in the bundle by its upper bound.
 */
package app.speech.messages;

class DistanceRange implements Comparable {
	private final int min;
	private final int max;
	private final String caption;

	@Override
	public int compareTo(Object o) {
		return compareMax((DistanceRange)o);
	}

	public DistanceRange(int min, int max, String caption) {
		this.min = min;
		this.max = max;
		this.caption = caption;
	}

	public int compareMax(DistanceRange o) {
		return max - o.max;
	}

	public String getCaption() { return caption; }

	/**
	 * Both ends are inclusive, so 100 matches a range from 0 to 100.
	 */
	public boolean contains(int distance) { return min <= distance && distance <= max; }
}
