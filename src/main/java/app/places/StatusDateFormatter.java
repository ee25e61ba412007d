package app.places;

import com.google.googlenav.StringResources;

import java.text.DateFormat;

/**
 * Builds status labels for places, each followed by the item's formatted timestamp.
 */
public class StatusDateFormatter {
	/**
	 * Appends the upper-cased formatted timestamp of the item to the label,
	 * separated by " - ", or returns the formatted timestamp alone if the
	 * label is null.
	 * 
	 * @param label the label to prefix, may be null
	 * @param item the item whose timestamp is formatted
	 * @param dateFormat the format for the timestamp
	 * @return the formatted label and date
	 */
	static String formatDateLabel(String label, PlaceItem item,
			DateFormat dateFormat) {
		// Only the date part is upper-cased. For example, label "Ab" and date text "cd" give "Ab -
		// CD".
		if (label != null) {
			label += " - "
					+ dateFormat.format(Long.valueOf(item.getTimestamp()))
							.toUpperCase();
		} else {
			label = dateFormat.format(Long.valueOf(item.getTimestamp()))
					.toUpperCase();
		}
		return label;
	}

	static String getStatusLabel(PlaceItem item) {
		// Every item gets one of these two labels, so the result is never null.
		if (item.isStarred()) {
			return StringResources.getString(780);
		}
		return StringResources.getString(781);
	}

	/**
	 * Formats the status label and date for a given item.
	 * 
	 * @param item the item to format
	 * @param dateFormat the format for the timestamp
	 * @return the status label followed by the formatted date
	 */
	public static String formatStatusDate(PlaceItem item, DateFormat dateFormat) {
		return formatDateLabel(getStatusLabel(item), item, dateFormat);
	}

	/**
	 * Returns the detailed status of the item, or null if it has none.
	 */
	private static String getDetailedStatus(PlaceItem item) {
		// Checked in this order, so a starred item that is also sent shows only the starred text.
		// Archived is never reported.
		if (item.isStarred())
			return StringResources.getString(783);
		if (item.isSent())
			return StringResources.getString(782);
		if (item.isVisited())
			return StringResources.getString(1029);
		if (item.isDeleted())
			return StringResources.getString(113);
		return null;
	}

	/**
	 * Returns the detailed status of the item, or null if it has none.
	 */
	static String getStatusText(PlaceItem item) {
		 return getDetailedStatus(item);
	}

	/**
	 * Formats the detailed status and date for a given item.
	 * 
	 * @param item the item to format
	 * @param dateFormat the format for the timestamp
	 * @return the detailed status followed by the formatted date, formatted
	 * as described in {@code formatDateLabel}.
	 */
	public static String formatDetailedStatusDate(PlaceItem item,
			DateFormat dateFormat) {
		// A null status yields the date alone.
		return formatDateLabel(getStatusText(item), item, dateFormat);
	}
}
