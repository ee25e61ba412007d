/*
 * Declares no members and, unlike the other holders here, implements no interface.
 */
package app.cards;

class EmptyViewHolder {
}
