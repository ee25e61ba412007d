/*
 * Marker interface with no methods; each card item casts it back to its own holder type in
 * bindView.
 */
package app.cards;

public interface ViewHolder {
}
